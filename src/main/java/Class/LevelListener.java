package Class;

import unnamed.Collider;
import unnamed.CollisionListener;
import unnamed.GameObject;

/**
 * Ends a level being played when the player's body touches the flag (won) or water (lost).
 */
public final class LevelListener implements CollisionListener {

    /** The id of the player's body in the world that is loaded. */
    public static int player;

    public final void collided(Collider contact) {
        GameObject other = contact.getSecond();
        if (GameCanvas.state != GameCanvas.playingState || contact.getFirst() != UnitRegistry.world.find(player)) {
            return;
        }
        if (other.getType().getId() == 11) {
            GameCanvas.state = GameCanvas.loadingState;
        } else if (other.getType().getId() == 12) {
            GameCanvas.state = GameCanvas.gameOverState;
        }
    }
}
