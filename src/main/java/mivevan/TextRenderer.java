package mivevan;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws and measures the screens' text with the phone's small font. Sizes passed in are the line
 * height the layout uses (fontSize, 10 pixels), which the small font fits; styles are Font styles.
 */
final class TextRenderer {
    static int fontSize = 10;
    static int textStyle = Font.STYLE_BOLD | Font.STYLE_UNDERLINED;
    private static Font font;

    /**
     * Must run before measureWidth, which measures with the font built here in textStyle.
     */
    static void init() {
        font = Font.getFont(Font.FACE_PROPORTIONAL, textStyle, Font.SIZE_SMALL);
    }

    /**
     * Draws text with its top-left corner at x, y in colour 0xRRGGBB.
     */
    static void drawText(Graphics g, String text, int x, int y, int colour, int size, int style) {
        // Builds its font from style on each call, so drawing needs no init.
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, style, Font.SIZE_SMALL));
        g.setColor(colour);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    static int measureWidth(String text, int size) {
        return font.stringWidth(text);
    }
}
