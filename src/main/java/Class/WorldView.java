package Class;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameObject;
import unnamed.Vector2;

/**
 * Draws every body of the loaded world where it is, by its type: the cart with WheelRenderer, the
 * wood, drums and flag with WoodSprites, plain ground and water as filled boxes.
 */
final class WorldView {

    private final WheelRenderer wheels = new WheelRenderer();
    private final WoodSprites woods = new WoodSprites();
    // types 5 to 11 in order, loaded by woods
    private final Image[] images = {WoodSprites.bigWoodImage, WoodSprites.hWoodImage, WoodSprites.smallHWoodImage,
            WoodSprites.vDrumImage, WoodSprites.hDrumImage, null, WoodSprites.flagImage};

    public final void draw(Graphics g) {
        for (int i = 0; i < UnitRegistry.unitCount; i++) {
            GameObject obj = UnitRegistry.units[i];
            int type = obj.getType().getId();
            if (type == 0 || type == 3) {
                wheels.drawWheel(g, obj);
            } else if (type == 1) {
                wheels.drawRotated(g, obj);
            } else if (type == 2 || type == 10) {
                woods.drawSmallWood(g, obj);
            } else if (type == 4) {
                woods.drawWood(g, obj);
            } else if (type >= 5 && type <= 11) {
                g.drawImage(images[type - 5], obj.getPosition().getX(), obj.getPosition().getY(), Graphics.VCENTER | Graphics.HCENTER);
            } else {
                Vector2[] v = obj.getVertices();
                g.setColor(type == 12 ? 0x2060e0 : 0x806040);
                g.fillTriangle(v[0].getX(), v[0].getY(), v[1].getX(), v[1].getY(), v[2].getX(), v[2].getY());
                g.fillTriangle(v[0].getX(), v[0].getY(), v[2].getX(), v[2].getY(), v[3].getX(), v[3].getY());
            }
        }
    }
}
