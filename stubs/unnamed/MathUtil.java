// Stand-in for the physics engine the game was built on: its fixed-point numbers (16 bits of
// fraction).
package unnamed;

public final class MathUtil {

    static final int FRACTION_BITS = 16;

    private MathUtil() {
    }

    /** The whole part of a fixed-point number. */
    public static int toInt(int fixed) {
        return fixed >> FRACTION_BITS;
    }
}
