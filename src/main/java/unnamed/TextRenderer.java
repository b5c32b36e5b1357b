package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Text in the phone's font, outlined: the first colour is the outline, the second the fill (both
 * ARGB; the alpha byte is ignored). y is always the top of the text. Labels come from the bitmap
 * font image instead.
 */
public final class TextRenderer {

    /** One line with its left edge at x: the outline is the text drawn one pixel to each side. */
    public static void drawText(Graphics g, String text, int outline, int fill, int x, int y) {
        g.setColor(outline);
        g.drawString(text, x - 1, y, Graphics.TOP | Graphics.LEFT);
        g.drawString(text, x + 1, y, Graphics.TOP | Graphics.LEFT);
        g.drawString(text, x, y - 1, Graphics.TOP | Graphics.LEFT);
        g.drawString(text, x, y + 1, Graphics.TOP | Graphics.LEFT);
        g.setColor(fill);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** One line centred on x. */
    public static void drawColorText(Graphics g, String text, int outline, int fill, int x, int y) {
        drawText(g, text, outline, fill, x - g.getFont().stringWidth(text) / 2, y);
    }

    /**
     * Lines no wider than width, left edge at x: each breaks at \n, else at the space where it
     * overflows or the last space before (a word wider than width breaks where it overflows). The
     * space or \n at a break is not drawn; other spaces are, so runs of spaces push text on.
     */
    public static void drawText(Graphics g, String text, int outline, int fill, int x, int y, int width) {
        Font font = g.getFont();
        int start = 0;
        while (start < text.length()) {
            int end = start;
            int space = -1;
            while (end < text.length() && text.charAt(end) != '\n'
                    && (end == start || font.substringWidth(text, start, end - start + 1) <= width)) {
                if (text.charAt(end) == ' ') {
                    space = end;
                }
                end++;
            }
            if (end < text.length() && text.charAt(end) != '\n' && text.charAt(end) != ' ' && space > start) {
                end = space;
            }
            drawText(g, text.substring(start, end), outline, fill, x, y);
            y += font.getHeight();
            start = end < text.length() && (text.charAt(end) == '\n' || text.charAt(end) == ' ') ? end + 1 : end;
        }
    }

    /**
     * Text from the bitmap font: one row of square cells, as wide as the image is high, holding the
     * characters 32 (space) to 126 in order. Other characters take a cell and draw nothing. x is
     * the left edge, or the middle when centred.
     */
    public static void drawLabel(Graphics g, String text, boolean centred, int x, int y, Image font) {
        int size = font.getHeight();
        if (centred) {
            x -= text.length() * size / 2;
        }
        for (int i = 0; i < text.length(); i++) {
            int cell = text.charAt(i) - 32;
            if (cell >= 0 && cell < font.getWidth() / size) {
                g.drawRegion(font, cell * size, 0, size, size, Sprite.TRANS_NONE, x + i * size, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
