package Class;

import javax.microedition.lcdui.Font;

/**
 * Keeps the offset, in lines, of a text wrapped to a width and shown in a box of a height. A '!'
 * in the text starts a new line. The offset stays within the text: from 0 to the lines that do
 * not fit in the box.
 */
final class TextScroller {

    private int width;
    private int height;
    private int lines;
    int offset;

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void setText(String text) {
        Font font = Font.getDefaultFont();
        lines = 1;
        offset = 0;
        int lineWidth = 0;
        int start = 0;
        while (start < text.length()) {
            int end = start;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '!') {
                end++;
            }
            int wordWidth = font.substringWidth(text, start, end - start);
            if (lineWidth > 0 && lineWidth + wordWidth > width) {
                lines++;
                lineWidth = 0;
            }
            lineWidth += wordWidth + font.charWidth(' ');
            if (end < text.length() && text.charAt(end) == '!') {
                lines++;
                lineWidth = 0;
            }
            start = end + 1;
        }
    }

    public final void scrollUp() {
        if (offset > 0) {
            offset--;
        }
    }

    public final void scrollDown() {
        if (offset < lines - height / Font.getDefaultFont().getHeight()) {
            offset++;
        }
    }
}
