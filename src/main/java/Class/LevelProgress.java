package Class;

/**
 * The level being played and the highest level unlocked, which is saved.
 */
final class LevelProgress {

    /** The level before the one the title screen loads. */
    public static int currentLevel = 0;

    private LevelProgress() {
    }

    /** The saved unlocked level, 1 when nothing is saved. */
    public static int getUnlockedLevel() {
        String saved = KeyValueStore.getValue("level");
        if (saved.length() > 0) {
            return Integer.parseInt(saved);
        }
        return 1;
    }

    public static void setUnlockedLevel(int level) {
        KeyValueStore.setValue("level", "" + level);
    }
}
