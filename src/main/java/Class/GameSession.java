package Class;

/**
 * Whether the world of the level runs: active is false while the game is paused, started is true
 * once a level has been started.
 */
final class GameSession {

    public static boolean active = false;
    public static boolean started = false;

    /** The number of level files shipped, /Lavel/1.phy up to this one. */
    public static int levelCount = 2;

    private GameSession() {
    }

    public static boolean shouldUpdate() {
        return active && started;
    }

    public static void pause() {
        active = false;
    }

    public static void resume() {
        active = true;
    }

    public static void start() {
        started = true;
    }

    /** Runs the world that was just loaded from its start. */
    public static void restart() {
        resume();
        start();
    }

    public static void loadLevel(String path) {
        UnitRegistry.load(path);
    }
}
