package Class;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's settings and its menu: while showMenu is set, the menu is the screen shown, runs the
 * menu world and draws it behind its two entries, 1 Play and 2 Sound.
 */
public final class GameConfig extends Canvas implements Runnable {

    public static GameMidlet midlet;
    public static Image titleImage;
    public static Image backImage;
    /** Room kept free at the bottom of the game screen. */
    public static int margin = 0;
    public static boolean musicEnabled = true;
    public static boolean showMenu = false;
    public static boolean showGame = false;
    public static int menuIndex = 1;
    /** Whether the menu takes keys and taps. */
    public static boolean menuReady = false;

    private final GameCanvas game;
    private final WorldView scene = new WorldView();

    GameConfig(GameCanvas game) {
        this.game = game;
        setFullScreenMode(true);
        new Thread(this).start();
    }

    /** Loads a level and starts the session. */
    public static void loadLevel(String path) {
        GameSession.loadLevel(path);
        GameSession.start();
    }

    /** The menu's loop: it comes back when showMenu is set and runs the world while it shows. */
    public final void run() {
        while (true) {
            step();
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void step() {
        if (showMenu) {
            if (Display.getDisplay(midlet).getCurrent() != this) {
                Display.getDisplay(midlet).setCurrent(this);
            }
            UnitRegistry.world.update();
            repaint();
        }
    }

    protected final void paint(Graphics g) {
        g.drawImage(GameCanvas.background, 0, 0, 0);
        scene.draw(g);
        for (int i = 1; i <= 2; i++) {
            g.setColor(i == menuIndex ? 0xffff00 : 0xffffff);
            g.drawString(i == 1 ? "Play" : musicEnabled ? "Sound: on" : "Sound: off", getWidth() / 2, entryTop(i), Graphics.HCENTER | Graphics.TOP);
        }
    }

    private int entryTop(int entry) {
        return getHeight() / 4 + entry * Font.getDefaultFont().getHeight() * 2;
    }

    protected final void keyPressed(int key) {
        if (!menuReady) {
            return;
        }
        if (key == -1 || key == -2) {
            menuIndex = 3 - menuIndex;
        } else if (key == -6 || getGameAction(key) == FIRE) {
            choose();
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        for (int i = 1; menuReady && i <= 2; i++) {
            if (y >= entryTop(i) && y < entryTop(i) + Font.getDefaultFont().getHeight()) {
                menuIndex = i;
                choose();
            }
        }
        repaint();
    }

    /** Play starts the unlocked level at its title screen; Sound turns the music on or off. */
    private synchronized void choose() {
        if (menuIndex == 2) {
            musicEnabled = !musicEnabled;
            return;
        }
        LevelProgress.currentLevel = LevelProgress.getUnlockedLevel() - 1;
        GameCanvas.level = LevelProgress.getUnlockedLevel();
        menuReady = false;
        showMenu = false;
        showGame = true;
        GameCanvas.state = 0;
        GameCanvas.running = true;
        Display.getDisplay(midlet).setCurrent(game);
    }
}
