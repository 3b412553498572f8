package Class;

import java.io.IOException;

import unnamed.GameObject;
import unnamed.World;

/**
 * The physics world that is loaded, a level or the menu's, and its bodies.
 */
public final class UnitRegistry {

    public static World world;
    public static World timer;
    public static GameObject[] units = new GameObject[0];
    public static int unitCount = 0;
    /** Told of the contacts of every world loaded. */
    static LevelListener listener;

    private UnitRegistry() {
    }

    /** Reads a level file and makes its world the one the game runs. */
    public static void load(String path) {
        World loaded;
        try {
            loaded = World.read(UnitRegistry.class.getResourceAsStream(path));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        int[] ids = loaded.getItems();
        GameObject[] bodies = new GameObject[ids.length];
        for (int i = 0; i < bodies.length; i++) {
            bodies[i] = loaded.find(ids[i]);
            if (bodies[i].getType().getId() == 1) {
                LevelListener.player = ids[i];
            }
        }
        loaded.setListener(listener);
        units = bodies;
        unitCount = bodies.length;
        world = loaded;
        timer = loaded;
        // WheelRenderer finds the new cart and flag when it is made
        new WheelRenderer();
    }
}
