package Class;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: loads the menu's images and world, makes the game's screens and shows the menu.
 */
public final class GameMidlet extends MIDlet {

    public static boolean isRFWP = false;

    /** Whether the device is a Nokia Asha 501, which gets a BACK command instead of the back image. */
    public static boolean isNokiaAsha501() {
        String platform = System.getProperty("microedition.platform");
        return platform != null && platform.startsWith("Nokia501");
    }

    protected final void startApp() {
        if (GameConfig.midlet != null) {
            return;
        }
        GameConfig.midlet = this;
        try {
            GameConfig.titleImage = Image.createImage("/res/menu/title.png");
            GameConfig.backImage = Image.createImage("/res/menu/back.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        LevelListener listener = new LevelListener();
        UnitRegistry.listener = listener;
        GameCanvas game = new GameCanvas();
        game.setListener(listener);
        UnitRegistry.load(game.getWidth() < 240 ? "/Lavel/menu1.phy" : "/Lavel/menu.phy");
        GameConfig.showMenu = true;
        GameConfig.menuReady = true;
        Display.getDisplay(this).setCurrent(new GameConfig(game));
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
