/*
 * Checks what the game screen draws by painting into Host's offscreen image and reading its
 * pixels. Private GameCanvas fields are read by reflection to check the help offset, the timer and
 * the score.
 */
package Class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import unnamed.GameObject;

/** What the game screen shows. */
public class ScreenTest {

    @Before
    public void start() throws Exception {
        Host.start();
    }

    /**
     * Opens a private GameCanvas field. timeLeft and score are static, so they are read with a
     * null target.
     */
    private static Field field(String name) throws Exception {
        Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void theTitleShowsItsImageAndOkAndKeysOrDragsScrollTheHelp() throws Exception {
        Host.title();
        Host.paint();
        // Mid-screen shows the title image, and the bottom-left corner the title screen's own
        // colour.
        assertEquals(0xf08020, Host.pixel(Host.game.getWidth() / 2, Host.game.getHeight() / 2));
        assertEquals(0x3080c0, Host.pixel(2, Host.game.getHeight() - 2));
        TextScroller help = (TextScroller) field("textScroller").get(Host.game);
        Host.key(-2);
        assertEquals(1, help.offset);
        Host.key(-1);
        assertEquals(0, help.offset);
        Host.on(() -> {
            // A press at y 60 followed by drags to y 100 moves the help down one line from offset
            // 0.
            Host.game.pointerPressed(80, 60);
            for (int i = 0; i < 4; i++) {
                Host.game.pointerDragged(80, 100);
            }
        });
        assertEquals(1, help.offset);
    }

    @Test
    public void everyBodyOfALevelIsDrawnWhereItIs() throws Exception {
        Host.play(1);
        Host.frames(15);
        Image world = Image.createImage(1300, 400);
        new WorldView().draw(world.getGraphics());
        // Indexed by type, 0 to 12. Wheels (0, 3) share a colour, and so does small wood (2, 10),
        // because WorldView draws each pair the same way.
        int[] colours = {0x202020, 0xd04020, 0xb07a40, 0x202020, 0xa06a30, 0x8a5a28, 0x7a4a20, 0x9a6a38, 0x5a7a9a,
            0x4a6a8a, 0xb07a40, 0xf0d020, 0x2060e0};
        for (int i = 0; i < UnitRegistry.unitCount; i++) {
            GameObject body = UnitRegistry.units[i];
            int type = body.getType().getId();
            int[] pixel = new int[1];
            // The cart (type 1) is sampled 5 pixels above its centre, and every other body at its
            // centre.
            world.getRGB(pixel, 0, 1, body.getPosition().getX(), body.getPosition().getY() - (type == 1 ? 5 : 0), 1, 1);
            // Negative types are plain ground, filled with 0x806040.
            assertEquals("type " + type, type < 0 ? 0x806040 : colours[type], pixel[0] & 0xffffff);
        }
    }

    @Test
    public void theHudCountsScoreAndTimeAndShowsTheArrowsAtFirst() throws Exception {
        Host.play(1);
        Host.paint();
        int time = field("timeLeft").getInt(null);
        int score = field("score").getInt(null);
        // The arrows at the left edge show at first and are gone 150 frames later.
        assertEquals(0xe0e0e0, Host.pixel(2, Host.game.getHeight() / 2 + 2));
        Host.frames(150);
        // Each frame takes 1 from the time and adds 1 to the score.
        assertEquals(time - 150, field("timeLeft").getInt(null));
        assertEquals(score + 150, field("score").getInt(null));
        assertNotEquals(0xe0e0e0, Host.pixel(2, Host.game.getHeight() / 2 + 2));
    }

    @Test
    public void theTimerRunningOutLosesTheLevel() throws Exception {
        Host.play(1);
        field("timeLeft").setInt(null, 0);
        // The timer check runs when the screen paints, so one paint with no time left ends the
        // level.
        Host.paint();
        assertEquals(GameCanvas.gameOverState, GameCanvas.state);
    }
}
