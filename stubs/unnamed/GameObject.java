// Stand-in for the physics engine the game was built on: a body of the world. dyn4j simulates it
// in metres; everything handed out is in whole pixels, y down.
package unnamed;

import java.util.List;

import org.dyn4j.dynamics.Body;
import org.dyn4j.geometry.Polygon;

public final class GameObject extends Body {

    /** How many contacts getContacts has room for. */
    static final int CONTACT_SLOTS = 4;

    private final World world;
    private final Shape shape;

    GameObject(World world, Shape shape) {
        this.world = world;
        this.shape = shape;
    }

    public Shape getType() {
        return shape;
    }

    public Shape getBody() {
        return shape;
    }

    public Vector2 getPosition() {
        return World.toPixels(getTransform().getTranslation());
    }

    /** The rotation in fixed-point degrees, clockwise on the screen. */
    public int getAngle() {
        return (int) (Math.toDegrees(getTransform().getRotationAngle()) * (1 << MathUtil.FRACTION_BITS));
    }

    /** A box's corners in world pixels. */
    public Vector2[] getVertices() {
        org.dyn4j.geometry.Vector2[] local = ((Polygon) getFixture(0).getShape()).getVertices();
        Vector2[] corners = new Vector2[local.length];
        for (int i = 0; i < local.length; i++) {
            corners[i] = World.toPixels(getTransform().getTransformed(local[i]));
        }
        return corners;
    }

    /** The bodies touching this one now, this body first in each; null in the free slots. */
    public Collider[] getContacts() {
        Collider[] contacts = new Collider[CONTACT_SLOTS];
        List<GameObject> others = world.bodies.getInContactBodies(this, false);
        for (int i = 0; i < contacts.length && i < others.size(); i++) {
            contacts[i] = new Collider(this, others.get(i));
        }
        return contacts;
    }

    /** Pushes the body with the given impulse a millisecond, for that many milliseconds. */
    public void applyImpulse(Vector2 impulse, int milliseconds) {
        applyImpulse(World.toMetres(impulse).multiply(milliseconds / 1000.0));
    }

    /** Pushes the body with the given force, in pixel newtons, for that many milliseconds. */
    public void move(Vector2 force, int milliseconds) {
        applyImpulse(force, milliseconds);
    }
}
