// Stand-in for the physics engine the game was built on (no registry serves it): a point or a
// push in whole pixels, y down.
package unnamed;

public final class Vector2 {

    private final int x;
    private final int y;

    private Vector2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Vector2 create(int x, int y) {
        return new Vector2(x, y);
    }

    public static Vector2 of(int x, int y) {
        return new Vector2(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
