package Class;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.app.Headless;

import unnamed.GameObject;

/**
 * Starts the real MIDlet once in MicroEmulator's headless host and reaches its screens; the tests
 * step the world and paint by hand instead of waiting for the game's threads.
 */
final class Host {

    static GameConfig menu;
    static GameCanvas game;
    static Image screen;
    static Graphics g;

    static synchronized void start() throws Exception {
        if (GameConfig.midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Class.GameMidlet"});
        } else if (!GameConfig.showMenu) {
            // back from wherever the last test left the game
            GameCanvas.state = GameCanvas.playingState;
            key(-7);
        }
        menu = (GameConfig) await(GameConfig.class);
    }

    /** Waits for the Display to show a screen of the given type. */
    static Displayable await(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(Display.getDisplay(GameConfig.midlet).getCurrent()); i++) {
            Thread.sleep(20);
        }
        return Display.getDisplay(GameConfig.midlet).getCurrent();
    }

    /** Play from the menu: the title screen, with the game's own loop stopped. */
    static void title() throws Exception {
        GameConfig.menuIndex = 1;
        on(() -> menu.keyPressed(-6));
        game = (GameCanvas) await(GameCanvas.class);
        GameCanvas.running = false;
        Thread.sleep(200);
        screen = Image.createImage(game.getWidth(), game.getHeight());
        g = screen.getGraphics();
    }

    /** Plays level n from its title screen. */
    static void play(int n) throws Exception {
        LevelProgress.setUnlockedLevel(n);
        title();
        key(-6);
    }

    /** Runs an action on the host's event thread, as keys, taps and paints are, and waits for it. */
    static void on(Runnable action) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(GameConfig.midlet).callSerially(() -> {
            action.run();
            done.countDown();
        });
        done.await();
    }

    static void key(int key) throws InterruptedException {
        on(() -> game.keyPressed(key));
    }

    static void release(int key) throws InterruptedException {
        on(() -> game.keyReleased(key));
    }

    static void paint() throws InterruptedException {
        on(() -> game.paint(g));
    }

    /** Steps the world as the game's loop does, and paints each frame. */
    static void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            UnitRegistry.world.update();
            paint();
        }
    }

    static GameObject player() {
        return UnitRegistry.world.find(LevelListener.player);
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static Player music() throws Exception {
        Field sound = GameCanvas.class.getDeclaredField("sound");
        sound.setAccessible(true);
        return ((BackgroundMusic) sound.get(game)).player;
    }
}
