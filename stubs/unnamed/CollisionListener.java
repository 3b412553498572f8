// Stand-in for the physics engine the game was built on: told of every contact after a step.
package unnamed;

public interface CollisionListener {

    /** A contact of contact.getFirst(); a contact of two bodies is told once from each side. */
    void collided(Collider contact);
}
