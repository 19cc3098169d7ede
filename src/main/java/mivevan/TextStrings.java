/*
 * Holds the three page texts that TextScreen wraps and shows: the About Us page, then the touch
 * help and then the keypad help.
 */
package mivevan;

/**
 * The texts of the About Us page and of the two help pages, one for touch phones and one for
 * keypad phones.
 */
final class TextStrings {
    /**
     * Index 0 is About Us, 1 the touch help and 2 the keypad help. The tests open each page and
     * compare its wrapped lines, joined with single spaces, against the entry with each '\n' made
     * a space. TextScreen.showText starts a new line at every '\n' and drops spaces at line ends,
     * so a space on either side of a '\n' would be lost from the page and break that comparison.
     * For example, "a \nb" shows as "a b" but the entry reads "a  b".
     */
    static final String[] lines = {
        "A sliding-block puzzle.\n"
            + "Every board holds walls, pieces and targets. A piece slides in a straight line "
            + "until it stops at a wall or at another piece, and it cannot stop halfway.\n"
            + "Cover every target with its matching piece to win the level.\n"
            + "There are 50 levels. Each level you win unlocks the next one, and the game "
            + "remembers your progress.\n"
            + "Every slide counts as one move: the fewer moves you need, the better your best "
            + "score.",
        "How to play on a touch phone.\n"
            + "Menu: tap an item to open it.\n"
            + "Levels: tap a level to start it. Swipe left or right to turn the page. Levels "
            + "with a lock are not won yet.\n"
            + "Board: tap a piece to pick it, then swipe in a direction to slide it. It slides "
            + "until it stops at a wall or another piece. Put each piece on its own target.\n"
            + "Tap the button at the bottom left to restart the level, and the button at the "
            + "bottom right to go back.\n"
            + "When a level is won, tap Menu, Next or Retry.\n"
            + "Text pages: drag up or down to scroll.",
        "How to play on a keypad phone.\n"
            + "Menu: up and down move the highlight, select or the left soft key opens the "
            + "item, the right soft key goes back.\n"
            + "Levels: the arrow keys move between levels and pages, select starts a level. "
            + "Levels with a lock are not won yet.\n"
            + "Board: the arrow keys (or 2, 4, 6 and 8) move the frame from piece to piece. "
            + "Select (or 5) picks the piece, then an arrow key slides it until it stops at a "
            + "wall or another piece. Put each piece on its own target.\n"
            + "The left soft key restarts the level, the right soft key goes back.\n"
            + "When a level is won, left and right choose Menu, Next or Retry, and select "
            + "confirms.\n"
            + "Text pages: up and down scroll."
    };
}
