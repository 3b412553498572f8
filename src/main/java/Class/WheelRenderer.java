/*
 * Finds the frame, wheel and flag objects among the registered units by body type, draws wheel and
 * frame sprites, and pushes the frame and rear wheel. The constructor searches units before
 * loading images, so units must already be registered; the found units are static, shared by the
 * move methods, which time each push with the registry timer.
 */
package Class;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameObject;
import unnamed.MathUtil;
import unnamed.Vector2;

public final class WheelRenderer
{
  public static GameObject frameUnit;
   public static GameObject frontWheelUnit;
   public static GameObject rearWheelUnit;
    public static GameObject flagUnit;
   private int radius;
   private static Image frameImage;
    private static Image rotatedImage;
   public static boolean active = false;
   
    //use only for holding current wheel for rendering
  private static Image wheelImage;
  public WheelRenderer() {
      findUnits();
      active = false;
     try{
        frameImage = Image.createImage("/res/game/1.png");
        wheelImage = Image.createImage("/res/game/wheel.png");
          } catch(IOException ex) {
            // On a failed load the stack trace is printed and any image not yet loaded stays
            // unassigned.
            ex.printStackTrace();
     }
  }

  private static void findUnits()
  {
    //look for needed units from unit registry
    for ( int i = 0; i < UnitRegistry.unitCount; i++)
    {
      if (UnitRegistry.units[i].getBody().getType() == 1)
      {
        frameUnit = UnitRegistry.units[i];
          }
          else
            if (UnitRegistry.units[i].getBody().getType() == 2)
            {
              // type 2 units are not tracked
                }
                else
                  if (UnitRegistry.units[i].getBody().getType() == 0)
                  {
                    frontWheelUnit = UnitRegistry.units[i];
                    }
                    else if (UnitRegistry.units[i].getBody().getType() == 3)
            {
              rearWheelUnit = UnitRegistry.units[i];
              }
                     else if (UnitRegistry.units[i].getBody().getType() == 11)
            {
              flagUnit = UnitRegistry.units[i];
              }
                      }
                      }




  public static void deactivate() {
      active = false;
 }
  public final void drawWheel(Graphics graphics, GameObject obj)
{
    radius = obj.getBody().getArea();
    radius = (int) Math.sqrt(radius);
    // The wheel sprite is drawn centred on the object's position with no rotation.
    graphics.drawImage(wheelImage, obj.getPosition().getX() , obj.getPosition().getY() , Graphics.VCENTER | Graphics.HCENTER);
}

  // Rotates frameImage by the object's angle (in degrees) with 8-bit fixed-point math
  // and draws it centred between vertices 0 and 2.
  public final void drawRotated(Graphics graphics, GameObject obj)
{
  int x, y;

    Vector2[] vertices = obj.getVertices();

  x = (vertices[0].getX() + vertices[2].getX()) / 2;
  y = (vertices[0].getY() + vertices[2].getY()) / 2;

    int angle = MathUtil.toInt(obj.getAngle());
    
  int yScale = 256;
  int xScale = 256;

  double angleRadians = angle * Math.PI / 180.0;
  float cc = (float)Math.cos(angleRadians);
  float cs = (float)Math.sin(angleRadians);
  int width = frameImage.getWidth();
  int height = frameImage.getHeight();

  int[] sourcePixels = new int[width * height];

  frameImage.getRGB( sourcePixels, 0, width, 0, 0, width, height);

  int[] rotatedPixels = new int[width * height];

  int dhh = -(height>>1);

  // Sine and cosine are scaled by 256 so the integer products below can be shifted right by 8 to
  // return to pixel units.
  int sxb = (int)(cc * xScale);
  int sxa = (int)(cs * xScale);
  int sya = (int)(cc * yScale);
  int syb = (int)(cs * yScale);

  for (int row = 0; row < height ; row++){
    int dhw = -(width>>1);

    for (int column = 0; column < width ; column++){
      // Inverse mapping: each destination pixel, taken as an offset from the centre, is rotated
      // back to find which source pixel to copy, so the output has no holes. Example, 10x10 image
      // at 90 degrees: sxa and syb are 256, sxb and sya 0, so pixel (0,0) with offsets -5,-5 gives
      // x2 = -5+5 = 0 and y2 = 5+5 = 10, clamped to 9.
      int x2 = (dhw * sxb + dhh * sxa) >> 8;
      int y2 = (-dhw * syb + dhh * sya) >> 8;
      x2 += (width >> 1);
      y2 += (height >> 1);
      // Crude limit checking (will produce jagged edges)
      if (x2 < 0) x2 = 0;
      if (y2 < 0) y2 = 0;
      if (x2 > (width - 1)) x2 = (width - 1);
      if (y2 > (height - 1)) y2 = (height - 1);
      int thispixel = x2 + (y2 * width) ;
      rotatedPixels[column+row * width] = sourcePixels[thispixel];
      dhw++;

    }

    dhh++;
  }

  // A new image with alpha is built on every call from the rotated pixels.
  rotatedImage = Image.createRGBImage(rotatedPixels,width, height,true);
    graphics.drawImage( rotatedImage, x, y-5, Graphics.VCENTER|Graphics.HCENTER  );
}

public static void moveUp()
{
    // Up, left and right moves act only while active; moveDown pushes the rear wheel and the frame
    // regardless.
    if(active)
  frameUnit.move(Vector2.of(0,-600), UnitRegistry.timer.getTime());
}

public static void moveDown()
{
  rearWheelUnit.move(Vector2.of(0,800), UnitRegistry.timer.getTime());
    frameUnit.move(Vector2.of(0,800), UnitRegistry.timer.getTime());
}

public static void moveLeft()
{
  if(active)
 frameUnit.move(Vector2.of(-1024, 0 ) , UnitRegistry.timer.getTime());
}

public static void moveRight()
{if(active)
  frameUnit.move(Vector2.of(1024,0), UnitRegistry.timer.getTime());
}

}
