/*
 * Plays levels 1 and 2 by pressing keys on the event thread and stepping the world with
 * Host.frames, because Host.title stops the game's own loop. drive holds right and taps up at
 * chosen x positions until the level ends or 300 frames pass. The tests then read
 * GameCanvas.state, the level, the bodies and the music player. The last test turns the loop back
 * on to check that hiding and showing the game leaves one loop running.
 */
package Class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

/** Driving the cart through the levels. */
public class PlayTest {

    @Before
    public void start() throws Exception {
        Host.start();
    }

    /** Holds right, pressing up once as the cart gets to each x in jumps, until the level ends. */
    static void drive(int... jumps) throws InterruptedException {
        Host.key(-4);
        // next counts the jumps already made. The loop ends early once a contact or the timer
        // moves the state off playing.
        for (int i = 0, next = 0; i < 300 && GameCanvas.state == GameCanvas.playingState; i++) {
            if (next < jumps.length && Host.player().getPosition().getX() >= jumps[next]) {
                next++;
                Host.key(-1);
                // Releasing at once makes this a single tap, so each x gives one jump.
                Host.release(-1);
            }
            Host.frames(1);
        }
    }

    /** The colour where the cart's frame is drawn: mid-screen, 5 pixels up, the flag 3/4 down. */
    private static int cartOnScreen() throws InterruptedException {
        int h = Host.game.getHeight();
        Host.paint();
        // Screen y is the cart's y, 5 pixels above its centre, shifted so the flag's y lands at
        // three quarters of the height.
        return Host.pixel(Host.game.getWidth() / 2, Host.player().getPosition().getY() - 5 - WheelRenderer.flagUnit.getPosition().getY() + h / 2 + h / 4);
    }

    @Test
    public void theCartLandsOnTheGroundAndIsDrawn() throws Exception {
        Host.play(1);
        Host.frames(15);
        assertEquals(GameCanvas.playingState, GameCanvas.state);
        // After 15 frames the cart has settled at y 290, within 2 pixels.
        assertEquals(290, Host.player().getPosition().getY(), 2);
        assertEquals(0xd04020, cartOnScreen());
    }

    @Test
    public void rightAndLeftDriveTheViewFollowsAndUpLiftsOnlyFromTheGround() throws Exception {
        Host.play(1);
        Host.frames(15);
        int x = Host.player().getPosition().getX();
        Host.key(-4);
        Host.frames(10);
        Host.release(-4);
        // Ten frames of right move the cart more than 100 pixels.
        assertTrue(Host.player().getPosition().getX() > x + 100);
        assertEquals(0xd04020, cartOnScreen());
        x = Host.player().getPosition().getX();
        Host.key(-3);
        Host.frames(15);
        Host.release(-3);
        assertTrue(Host.player().getPosition().getX() < x);

        // 40 frames let the cart come to rest on the ground, where WheelRenderer.active is set.
        Host.frames(40);
        assertTrue(WheelRenderer.active);
        int y = Host.player().getPosition().getY();
        Host.key(-1);
        Host.release(-1);
        Host.frames(2);
        // One up tap lifts the cart more than 4 pixels within 2 frames and clears active.
        assertTrue(Host.player().getPosition().getY() < y - 4);
        assertFalse(WheelRenderer.active);
        double fall = Host.player().getLinearVelocity().y;
        Host.key(-1);
        // No frame runs between the reading and this press, so any change would come from the key
        // itself. An unchanged vertical velocity shows that up does nothing while active is false.
        assertEquals(fall, Host.player().getLinearVelocity().y, 1e-9);
    }

    @Test
    public void reachingTheFlagCompletesTheLevelAndOkLoadsTheNext() throws Exception {
        Host.play(1);
        // One jump at x 560 carries the cart to the flag, and LevelListener turns that contact
        // into the level's end.
        drive(560);
        Host.paint();
        assertEquals(GameCanvas.levelCompleteState, GameCanvas.state);
        // By the time key -2 has been handled, GameCanvas.level is already 2.
        Host.key(-2);
        assertEquals(2, GameCanvas.level);

        Host.key(-6);
        assertEquals(GameCanvas.playingState, GameCanvas.state);
        assertEquals(2, LevelProgress.getUnlockedLevel());
        assertEquals(19, UnitRegistry.unitCount);
        // A new WheelRenderer is made on each load, so its frameUnit must be the new world's
        // player body.
        assertSame(Host.player(), WheelRenderer.frameUnit);
        assertEquals(Player.STARTED, Host.music().getState());
    }

    @Test
    public void touchingWaterLosesAndOkReloadsTheSameLevel() throws Exception {
        Host.play(1);
        // With no jump the cart drives into water, which LevelListener turns into game over.
        drive();
        Host.paint();
        assertEquals(GameCanvas.gameOverState, GameCanvas.state);
        assertEquals(Player.PREFETCHED, Host.music().getState());

        Host.key(-6);
        assertEquals(GameCanvas.playingState, GameCanvas.state);
        assertEquals(1, GameCanvas.level);
        // OK reloads level 1, so the cart is back at its start x of 60.
        assertEquals(60, Host.player().getPosition().getX());
    }

    @Test
    public void finishingTheLastLevelShowsCongratulations() throws Exception {
        Host.play(2);
        // Level 2 needs jumps at x 460 and 780. Finishing it shows congratulations instead of
        // level complete.
        drive(460, 780);
        Host.paint();
        assertEquals(GameCanvas.congratsState, GameCanvas.state);
    }

    /** Hides the game, as a call or another screen does, and shows it again; returns its loops. */
    private static int loopsAfterHideAndShow() throws Exception {
        // A Form takes the display, as a call would, and hides the game.
        Host.on(() -> Display.getDisplay(GameConfig.midlet).setCurrent(new Form("")));
        Host.await(Form.class);
        Host.on(() -> Display.getDisplay(GameConfig.midlet).setCurrent(Host.game));
        Host.await(GameCanvas.class);
        // Waits for any loop started by showing the game again to begin.
        Thread.sleep(200);
        int loops = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement call : stack) {
                // Counts GameCanvas.run frames across every thread's stack.
                loops += call.getClassName().equals("Class.GameCanvas") && call.getMethodName().equals("run") ? 1 : 0;
            }
        }
        return loops;
    }

    @Test
    public void hidingAndShowingTheGameKeepsOneLoop() throws Exception {
        Host.play(1);
        // Host.title stopped the loop, so it is turned on here to let a real one run. It is turned
        // off again at the end so later tests keep stepping by hand.
        GameCanvas.running = true;
        assertEquals(1, loopsAfterHideAndShow());
        // A second hide and show must not add a loop either.
        assertEquals(1, loopsAfterHideAndShow());
        GameCanvas.running = false;
    }
}
