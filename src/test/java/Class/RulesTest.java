/*
 * Checks rules that need no game screen: TextScroller's bounds, ImageUtil's sampling and the saved
 * unlocked level.
 */
package Class;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import unnamed.ImageUtil;

/** The rules the screens and the saved progress rest on. */
public class RulesTest {

    @Before
    public void start() throws Exception {
        Host.start();
    }

    @Test
    public void theHelpOffsetStaysWithinTheWrappedText() {
        TextScroller help = new TextScroller();
        help.setSize(1000, 2 * Font.getDefaultFont().getHeight());
        help.setText("one!two!three!four");
        help.scrollUp();
        // Scrolling up at offset 0 stays at 0.
        assertEquals(0, help.offset);
        for (int i = 0; i < 5; i++) {
            help.scrollDown();
        }
        // The three '!' give 4 lines and the box holds 2, so the offset stops at 4 - 2 = 2.
        assertEquals(2, help.offset);

        help.setSize(Font.getDefaultFont().stringWidth("one two"), Font.getDefaultFont().getHeight());
        // Each "one two" pair fills the width exactly, so the six words wrap into 3 lines. With 1
        // line shown, the offset stops at 2.
        help.setText("one two one two one two");
        for (int i = 0; i < 5; i++) {
            help.scrollDown();
        }
        assertEquals(2, help.offset);
    }

    @Test
    public void resizeSamplesTheNearestPixelsAndPercentScales() {
        Image image = Image.createRGBImage(new int[] {0xffff0000, 0xff0000ff}, 2, 1, true);
        Image resized = ImageUtil.resize(image, 4, 3);
        int[] pixels = new int[12];
        resized.getRGB(pixels, 0, 4, 0, 0, 4, 3);
        assertEquals(4, resized.getWidth());
        assertEquals(3, resized.getHeight());
        // pixels[9] is x 1, y 2, which samples source x 1*2/4 = 0 (red). pixels[10] is x 2, which
        // samples 2*2/4 = 1 (blue).
        assertEquals(0xffff0000, pixels[9]);
        assertEquals(0xff0000ff, pixels[10]);
        assertEquals(36, ImageUtil.percent(240, 15));
    }

    @Test
    public void theUnlockedLevelIsOneUntilOneIsSaved() throws Exception {
        RecordStore.deleteRecordStore("loveSMS_11");
        // With the store deleted nothing is saved, so the level falls back to 1.
        assertEquals(1, LevelProgress.getUnlockedLevel());
        LevelProgress.setUnlockedLevel(2);
        LevelProgress.setUnlockedLevel(3);
        assertEquals(3, LevelProgress.getUnlockedLevel());
        // Saving twice keeps one record, so a later value replaces the earlier one.
        assertEquals(1, RecordStore.openRecordStore("loveSMS_11", false).getNumRecords());
    }
}
