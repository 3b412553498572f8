/*
 * Drives the menu and the start of a session through Host, which keeps one running MIDlet for
 * every test and brings it back to the menu before each. The tests feed keys on the event thread
 * and then read shared statics: GameCanvas.state, UnitRegistry, GameConfig's flags and the saved
 * store. Values saved by an earlier test are still there unless a test sets them first.
 */
package Class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

/** The menu, the session and what is saved. */
public class MenuTest {

    @Before
    public void start() throws Exception {
        Host.start();
    }

    @Test
    public void theMenuShowsOverItsFallingWorld() throws Exception {
        // A width under 240 means GameMidlet loaded menu1.phy, and the next lines rely on that
        // world's bodies.
        assertTrue(Host.menu.getWidth() < 240);
        // menu1.phy: its last body is a wood falling from the top
        int y = UnitRegistry.units[UnitRegistry.unitCount - 1].getPosition().getY();
        // The menu's own thread updates the world about every 80 ms. 400 ms gives several steps,
        // so the wood's y, which grows downward, must have gone up.
        Thread.sleep(400);
        assertTrue(UnitRegistry.units[UnitRegistry.unitCount - 1].getPosition().getY() > y);
        Image shot = Image.createImage(Host.menu.getWidth(), Host.menu.getHeight());
        Host.on(() -> Host.menu.paint(shot.getGraphics()));
        int[] ground = new int[1];
        // WorldView fills plain ground with 0x806040, and the test asserts this point of the small
        // menu world is ground.
        shot.getRGB(ground, 0, 1, 88, 215, 1, 1);
        assertEquals(0x806040, ground[0] & 0xffffff);
    }

    @Test
    public void playShowsTheTitleAndOkStartsTheLevelAndTheMusic() throws Exception {
        Host.title();
        assertEquals(0, GameCanvas.state);
        assertFalse(GameConfig.showMenu);
        Host.key(-6);
        assertEquals(GameCanvas.playingState, GameCanvas.state);
        assertTrue(GameSession.shouldUpdate());
        // Level 1 has 10 bodies and the menu world has 8, so the count shows which world is
        // loaded.
        assertEquals(10, UnitRegistry.unitCount);
        assertEquals(Player.STARTED, Host.music().getState());
    }

    @Test
    public void okPausesAndResumesTheLevel() throws Exception {
        Host.play(1);
        // A second OK while playing pauses the level: the world stops and the music drops back
        // from STARTED to PREFETCHED.
        Host.key(-6);
        assertFalse(GameSession.shouldUpdate());
        assertEquals(Player.PREFETCHED, Host.music().getState());
        Host.paint();
        // The paused screen shows 0x40c060 at its bottom-left corner.
        assertEquals(0x40c060, Host.pixel(2, Host.game.getHeight() - 2));
        Host.key(-6);
        assertTrue(GameSession.shouldUpdate());
        assertEquals(Player.STARTED, Host.music().getState());
    }

    @Test
    public void backReturnsToTheMenuAndPlayStartsALevelAgain() throws Exception {
        Host.play(1);
        Host.frames(5);
        Host.key(-7);
        // Back returns to the very GameConfig made at start-up, and the 8-body menu world is
        // loaded again.
        assertSame(Host.menu, Host.await(GameConfig.class));
        assertEquals(8, UnitRegistry.unitCount);
        assertEquals(Player.PREFETCHED, Host.music().getState());
        Host.title();
        Host.key(-6);
        assertEquals(GameCanvas.playingState, GameCanvas.state);
        assertEquals(10, UnitRegistry.unitCount);
    }

    @Test
    public void soundTurnsTheMusicOffAndOn() throws Exception {
        // Keys -1 and -2 both flip menuIndex with 3 - menuIndex, so from Play (1) this selects
        // Sound, and -6 toggles it.
        Host.on(() -> Host.menu.keyPressed(-2));
        Host.on(() -> Host.menu.keyPressed(-6));
        assertFalse(GameConfig.musicEnabled);
        Host.play(1);
        // With music off, starting a level leaves the player prefetched instead of started.
        assertEquals(Player.PREFETCHED, Host.music().getState());
        Host.start();
        // Host.title set menuIndex to 1 and choose() leaves it there, so this flip lands on Sound
        // again.
        Host.on(() -> Host.menu.keyPressed(-1));
        Host.on(() -> Host.menu.keyPressed(-6));
        assertTrue(GameConfig.musicEnabled);
    }

    @Test
    public void playStartsAtTheSavedUnlockedLevel() throws Exception {
        LevelProgress.setUnlockedLevel(2);
        Host.title();
        assertEquals(2, GameCanvas.level);
        Host.key(-6);
        // 19 bodies is level 2's world, so the saved level was loaded rather than level 1.
        assertEquals(19, UnitRegistry.unitCount);
    }

    @Test
    public void theBestScoreIsKept() throws Exception {
        KeyValueStore.setValue("score", "3");
        Host.play(1);
        Host.frames(5);
        // Five frames raise the score to at least 5, so the saved best of 3 is replaced. A saved
        // 100000 must not be lowered by five more frames.
        assertTrue(Integer.parseInt(KeyValueStore.getValue("score")) >= 5);
        KeyValueStore.setValue("score", "100000");
        Host.frames(5);
        assertEquals("100000", KeyValueStore.getValue("score"));
    }
}
