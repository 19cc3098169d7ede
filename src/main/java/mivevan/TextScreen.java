package mivevan;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A page of text for the About Us and Help screens of MenuCanvas: a title, then the text wrapped
 * to the layout width and scrolled one line at a time.
 */
final class TextScreen {
    String title = "";
    int topBound;
    Image textImage;
    int scrollY;
    int dragY;
    private MenuCanvas menu;
    private Vector<String> lines = new Vector<String>();
    private int firstLine;

    TextScreen(MenuCanvas menu) {
        this.menu = menu;
        // The title sits at y 5 and is followed by two 10-pixel lines, so the first text line
        // starts at y 25.
        topBound = 2 * TextRenderer.fontSize + 5;
        textImage = new ImageAsset("/background-128x160.jpg").image;
    }

    /**
     * Wraps the text at spaces and line breaks to the layout width, and shows it from its first
     * line.
     */
    final void showText(String text) {
        // Lines are drawn at x 4, so this leaves 4 pixels on each side.
        int width = menu.midlet.layoutWidth - 8;
        lines.removeAllElements();
        firstLine = 0;
        int start = 0;
        // Uses <= so that text ending in a line break gives an empty last line, and empty text
        // gives one empty line.
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = "";
            int wordStart = start;
            while (wordStart < end) {
                int wordEnd = text.indexOf(' ', wordStart);
                if (wordEnd < 0 || wordEnd > end) {
                    wordEnd = end;
                }
                String word = text.substring(wordStart, wordEnd);
                String joined = line.length() == 0 ? word : line + " " + word;
                // A word wider than the width alone still gets a line of its own instead of being
                // split.
                if (line.length() > 0 && TextRenderer.measureWidth(joined, TextRenderer.fontSize) > width) {
                    lines.addElement(line);
                    line = word;
                } else {
                    line = joined;
                }
                wordStart = wordEnd + 1;
            }
            lines.addElement(line);
            start = end + 1;
        }
    }

    private int visibleLines() {
        // Two lines are kept for the soft keys. With a 160-pixel-high image this gives (160 - 20 -
        // 25) / 10 = 11 lines.
        return (textImage.getHeight() - 2 * TextRenderer.fontSize - topBound) / TextRenderer.fontSize;
    }

    /**
     * MenuCanvas has drawn the background; this draws the page, its title and the lines that fit
     * above the soft keys.
     */
    final void paint(Graphics g) {
        g.drawImage(textImage, 0, 0, 0);
        TextRenderer.drawText(g, title, (menu.midlet.layoutWidth - TextRenderer.measureWidth(title, TextRenderer.fontSize)) / 2, 5, 0, TextRenderer.fontSize, TextRenderer.textStyle);
        int last = Math.min(lines.size(), firstLine + visibleLines());
        for (int i = firstLine; i < last; i++) {
            TextRenderer.drawText(g, lines.elementAt(i), 4, topBound + (i - firstLine) * TextRenderer.fontSize, 0, TextRenderer.fontSize, TextRenderer.textStyle);
        }
    }

    /**
     * -1 or UP scrolls a line up, -2 or DOWN a line down; neither goes past the first or the last
     * line.
     */
    final void handleKey(int key) {
        // Scrolling down stops once the last line is visible, so firstLine never passes
        // lines.size() - visibleLines().
        if ((key == -1 || key == Canvas.UP) && firstLine > 0) {
            firstLine--;
        } else if ((key == -2 || key == Canvas.DOWN) && firstLine + visibleLines() < lines.size()) {
            firstLine++;
        }
    }
}
