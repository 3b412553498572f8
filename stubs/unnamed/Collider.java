// Stand-in for the physics engine the game was built on: a contact between two bodies.
package unnamed;

public final class Collider {

    private final GameObject first;
    private final GameObject second;

    Collider(GameObject first, GameObject second) {
        this.first = first;
        this.second = second;
    }

    public GameObject getFirst() {
        return first;
    }

    public GameObject getSecond() {
        return second;
    }
}
