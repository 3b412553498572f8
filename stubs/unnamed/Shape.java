// Stand-in for the physics engine the game was built on: a body's type number and its area.
package unnamed;

public final class Shape {

    private final int type;
    private final int area;

    Shape(int type, int area) {
        this.type = type;
        this.area = area;
    }

    public int getId() {
        return type;
    }

    public int getType() {
        return type;
    }

    /** The area in square pixels. */
    public int getArea() {
        return area;
    }
}
