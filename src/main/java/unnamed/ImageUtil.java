package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Sizes the game's images to the screen.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** The image resampled to width x height, each pixel taken from the nearest source pixel. */
    public static Image resize(Image image, int width, int height) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        int[] source = new int[sourceWidth * sourceHeight];
        image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[x + y * width] = source[x * sourceWidth / width + (y * sourceHeight / height) * sourceWidth];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    /** pct percent of value, e.g. percent(240, 15) is 36. */
    public static int percent(int value, int pct) {
        return value * pct / 100;
    }
}
