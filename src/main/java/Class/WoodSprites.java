/*
 * Loads the wood, drum and flag sprites into static fields shared by all instances and draws the
 * two small wood variants centred on an object's position.
 */
package Class;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameObject;

public final class WoodSprites
{

  private int size;
  private static Image smallWoodImage;
  private static Image smallWoodAltImage;
 public static Image bigWoodImage;
  public static Image hWoodImage;
  public static Image smallHWoodImage;
  public static Image vDrumImage;
  public static Image hDrumImage;
  public static Image flagImage;
  public WoodSprites()
  {
     // All loads share one try, so the first missing resource prints a stack trace and leaves it
     // and every later image unassigned.
     try{
           smallWoodImage = Image.createImage("/res/game/small-wood-25x25.png");
           smallWoodAltImage = Image.createImage("/res/game/small-wood-25x251.png");
            bigWoodImage = Image.createImage("/res/game/big-wood_60x25.png");
            hWoodImage = Image.createImage("/res/game/H_B_wood-50x50.png");
            smallHWoodImage = Image.createImage("/res/game/small H_wood_40x26.png");
           hDrumImage = Image.createImage("/res/game/H_Drm.png");
            vDrumImage = Image.createImage("/res/game/V_Drm.png");
            flagImage = Image.createImage("/res/game/flag.png");
  }
    catch(IOException ex) {
         ex.printStackTrace();
            }
    }
  public final void drawSmallWood(Graphics graphics , GameObject obj)
  {
    size = obj.getBody().getArea();    
      size = (int) Math.sqrt(size);
     
      graphics.setColor(0);
        // drawSmallWood uses the alternate small wood sprite, while drawWood below uses the plain
        // one; both anchor the image centre at the object's position.
        graphics.drawImage(smallWoodAltImage ,obj.getPosition().getX() , obj.getPosition().getY() ,Graphics.VCENTER|Graphics.HCENTER);

    }
     public final void drawWood(Graphics graphics , GameObject obj)
  {
    size = obj.getBody().getArea();    
      size = (int) Math.sqrt(size);
      graphics.drawImage(smallWoodImage ,obj.getPosition().getX() , obj.getPosition().getY() ,Graphics.VCENTER|Graphics.HCENTER);

    }
}
