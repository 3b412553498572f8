// Stand-in for the physics engine the game was built on (no registry serves it): a world of
// bodies read from a level file and simulated by dyn4j, in whole pixels and milliseconds outside.
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.dyn4j.dynamics.joint.RevoluteJoint;
import org.dyn4j.geometry.Convex;
import org.dyn4j.geometry.Geometry;
import org.dyn4j.geometry.MassType;

public final class World {

    /** Pixels a metre. */
    static final double SCALE = 32;
    /** The time one update covers, in milliseconds: one of the game's frames. */
    private static final int STEP = 80;
    private static final int SUBSTEPS = 5;
    /** The fastest a body moves, in pixels a second. */
    private static final int MAX_SPEED = 250;
    private static final double DENSITY = 1;
    private static final double FRICTION = 0.8;

    final org.dyn4j.world.World<GameObject> bodies = new org.dyn4j.world.World<GameObject>();
    private final List<GameObject> items = new ArrayList<GameObject>();
    private CollisionListener listener;

    private World() {
        bodies.setGravity(0, 9.8);
        bodies.getSettings().setAtRestDetectionEnabled(false);
        bodies.getSettings().setMaximumTranslation(MAX_SPEED / SCALE * STEP / 1000 / SUBSTEPS);
    }

    /**
     * Reads a level, a body a line: "TYPE box X Y WIDTH HEIGHT MODE" or "TYPE circle X Y RADIUS
     * MODE", in pixels, X and Y the centre, MODE static, dynamic or sensor (static, and it only
     * senses contacts); bodies are counted from 0 in their order. "pin A B" hinges body A to body B
     * at A's centre. Blank lines and lines starting with # are skipped.
     */
    public static World read(InputStream in) throws IOException {
        World world = new World();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            String[] field = line.trim().split("\\s+");
            if (field[0].length() == 0 || field[0].startsWith("#")) {
                continue;
            }
            if (field[0].equals("pin")) {
                GameObject wheel = world.find(Integer.parseInt(field[1]));
                world.bodies.addJoint(new RevoluteJoint<GameObject>(wheel, world.find(Integer.parseInt(field[2])),
                        wheel.getTransform().getTranslation()));
                continue;
            }
            boolean circle = field[1].equals("circle");
            Convex convex = circle ? Geometry.createCircle(Double.parseDouble(field[4]) / SCALE)
                    : Geometry.createRectangle(Double.parseDouble(field[4]) / SCALE, Double.parseDouble(field[5]) / SCALE);
            String mode = field[circle ? 5 : 6];
            GameObject body = new GameObject(world, new Shape(Integer.parseInt(field[0]),
                    (int) Math.round(convex.getArea() * SCALE * SCALE)));
            body.addFixture(convex, DENSITY, FRICTION, 0).setSensor(mode.equals("sensor"));
            body.setMass(mode.equals("dynamic") ? MassType.NORMAL : MassType.INFINITE);
            body.translate(Double.parseDouble(field[2]) / SCALE, Double.parseDouble(field[3]) / SCALE);
            world.items.add(body);
            world.bodies.addBody(body);
        }
        return world;
    }

    public int size() {
        return items.size();
    }

    /** The ids of the bodies: their places in the level file. */
    public int[] getItems() {
        int[] ids = new int[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
        }
        return ids;
    }

    public GameObject find(int id) {
        return items.get(id);
    }

    /** The milliseconds one update covers. */
    public int getTimeStep() {
        return STEP;
    }

    /** The milliseconds one update covers, as a timer of the world. */
    public int getTime() {
        return STEP;
    }

    public void setListener(CollisionListener listener) {
        this.listener = listener;
    }

    /** Moves the world on by one step, then tells the listener of every contact. */
    public void update() {
        bodies.step(SUBSTEPS, STEP / 1000.0 / SUBSTEPS);
        for (int i = 0; listener != null && i < items.size(); i++) {
            List<GameObject> others = bodies.getInContactBodies(items.get(i), true);
            for (int j = 0; j < others.size(); j++) {
                listener.collided(new Collider(items.get(i), others.get(j)));
            }
        }
    }

    static Vector2 toPixels(org.dyn4j.geometry.Vector2 metres) {
        return Vector2.create((int) Math.round(metres.x * SCALE), (int) Math.round(metres.y * SCALE));
    }

    static org.dyn4j.geometry.Vector2 toMetres(Vector2 pixels) {
        return new org.dyn4j.geometry.Vector2(pixels.getX() / SCALE, pixels.getY() / SCALE);
    }
}
