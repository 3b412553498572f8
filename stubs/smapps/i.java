// Stand-in for the ad library the game shipped with (not served by any registry). Ads are not
// rebuilt: it shows no ad, so a(Graphics) answers false (nothing showing) and the top offset is 0.
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class i {

    private i() {
    }

    public static i a(MIDlet midlet, int width, int height, Canvas canvas, k listener, boolean flag) {
        return new i();
    }

    public void a(Canvas canvas) {
    }

    /** The top offset of the screen below the ad. */
    public int a_2() {
        return 0;
    }

    public void a(boolean flag) {
    }

    public void b(boolean flag) {
    }

    public void a(Graphics g, int x, int y) {
    }

    /** Draws the ad; answers whether one is showing. */
    public boolean a(Graphics g) {
        return false;
    }

    public void a(boolean up, boolean down) {
    }

    public void b(int key) {
    }

    public void a(int x, int y) {
    }
}
