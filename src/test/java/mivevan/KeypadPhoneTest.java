/*
 * Drives the keypad phone with the standard codes: -1 up, -2 down, -3 left, -4 right, -5 select,
 * -6 the left soft key and -7 the right soft key. The tests share one MIDlet and run in name
 * order, so each one starts on the screen the one before left. The job tests go from the sound
 * prompt through the menu and Help into level 1, and the rules tests then play slot 16 and an
 * altered slot 1. Cursor and piece cells are {column, row} pairs.
 */
package mivevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The sound prompt, the menu, Help, the level grid and play on the keypad phone of stubs/. The
 * tests run in name order on one MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KeypadPhoneTest extends GameTestSupport {

    @BeforeClass
    public static void startGame() throws Exception {
        startKeypad();
    }

    private static int focus() {
        return midlet.levelScreen.focusIndex;
    }

    /** From the grid, with every level up to the slot unlocked, starts the slot by keys. */
    private static void startSlot(int slot) throws Exception {
        // A saved level of slot - 1 unlocks every level up to the slot. Right then steps the
        // focus, wrapping, to index slot - 1, and select starts it.
        midlet.progress.level = slot - 1;
        keyUntil(midlet.levelScreen, -4, () -> focus() == slot - 1);
        key(midlet.levelScreen, -5);
        waitFor(() -> shown() == midlet.gameScreen && (Integer) get(midlet.gameScreen, "state") == 2);
    }

    private static int[] cursor() throws Exception {
        Cursor cursor = (Cursor) get(midlet.gameScreen, "cursor");
        return new int[] {cursor.x, cursor.y};
    }

    private static int[][] sortedPieces() throws Exception {
        int[][] cells = pieces();
        // Sorts by row and then column through the key row * 10 + column. Columns run 0 to 9, so
        // each cell gets its own key; for example {3, 4} gives 43.
        java.util.Arrays.sort(cells, (a, b) -> a[1] * 10 + a[0] - b[1] * 10 - b[0]);
        return cells;
    }

    @Test
    public void job01_noLeavesSoundOff() throws Exception {
        // -7 answers the prompt with no, so the sound flag stays 0 and no MIDI player is made.
        assertFalse(midlet.touchSupported);
        answerSound(-7);
        assertEquals(0, midlet.soundMenuScreen.soundFlag);
        assertNull(get(midlet, "midiPlayer"));
    }

    @Test
    public void job02_upAndDownWrapAndSelectOpensTheItem() throws Exception {
        assertEquals(0, midlet.menuScreen.menuIndex);
        // Up from the first of the four items wraps to index 3, and down from there wraps back to
        // 0.
        key(midlet.menuScreen, -1);
        assertEquals(3, midlet.menuScreen.menuIndex);
        key(midlet.menuScreen, -2);
        assertEquals(0, midlet.menuScreen.menuIndex);
        key(midlet.menuScreen, -2);
        // Down to item 1 and select opens screen state 1, the About Us page.
        key(midlet.menuScreen, -5);
        assertEquals(1, midlet.menuScreen.screenState);
        key(midlet.menuScreen, -7);
        assertEquals(0, midlet.menuScreen.screenState);
    }

    @Test
    public void job04_helpShowsTheKeypadTextAndBackReturns() throws Exception {
        keyUntil(midlet.menuScreen, -2, () -> midlet.menuScreen.menuIndex == 3);
        // The left soft key opens an item as select does. Help is state 2 and shows entry 2 of
        // TextStrings.lines.
        key(midlet.menuScreen, -6);
        assertEquals(2, midlet.menuScreen.screenState);
        assertEquals("Help ", textScreen().title);
        assertEquals(TextStrings.lines[2].replace('\n', ' '), pageText());
        key(midlet.menuScreen, -7);
        assertEquals(0, midlet.menuScreen.screenState);
    }

    @Test
    public void job07_levelGridPagesWrapsAndStartsOnlyUnlockedLevels() throws Exception {
        keyUntil(midlet.menuScreen, -1, () -> midlet.menuScreen.menuIndex == 0);
        key(midlet.menuScreen, -5);
        waitFor(() -> shown() == midlet.levelScreen);
        assertEquals(0, focus());
        // Left from the first level wraps to index 49 on page 3, and right from there wraps to 0
        // on page 1. Up from 0 gives 15, and down returns to 0.
        key(midlet.levelScreen, -3);
        assertEquals(49, focus());
        assertEquals(3, get(midlet.levelScreen, "page"));
        key(midlet.levelScreen, -4);
        assertEquals(0, focus());
        assertEquals(1, get(midlet.levelScreen, "page"));
        key(midlet.levelScreen, -1);
        assertEquals(15, focus());
        key(midlet.levelScreen, -2);
        assertEquals(0, focus());
        // Index 1 is level 2, still locked here, so select leaves the grid shown and the game
        // screen's level at 1.
        key(midlet.levelScreen, -4);
        key(midlet.levelScreen, -5);
        assertEquals(1, midlet.gameScreen.level);
        assertSame(midlet.levelScreen, shown());
        key(midlet.levelScreen, -3);
        // Back on an unlocked level loads nothing.
        key(midlet.levelScreen, -7);
        waitFor(() -> shown() == midlet.menuScreen);
        assertEquals(0, pieces().length);
        key(midlet.menuScreen, -5);
        waitFor(() -> shown() == midlet.levelScreen);
        key(midlet.levelScreen, -5);
        waitFor(() -> shown() == midlet.gameScreen);
        assertEquals(1, midlet.gameScreen.level);
    }

    @Test
    public void job08_selectAndArrowSlideAPieceToTheWall() throws Exception {
        waitFor(() -> (Integer) get(midlet.gameScreen, "state") == 2);
        assertArrayEquals(new int[] {5, 3}, cursor());
        // A push into the wall just above does not move the piece and costs nothing.
        key(midlet.gameScreen, -5);
        key(midlet.gameScreen, -1);
        waitForRest();
        assertArrayEquals(new int[] {5, 3}, pieces()[0]);
        assertEquals(0, moves());
        // After select and left, the piece slides from column 5 to column 1, and this slide alone
        // adds a move.
        key(midlet.gameScreen, -5);
        key(midlet.gameScreen, -3);
        waitForRest();
        assertArrayEquals(new int[] {1, 3}, pieces()[0]);
        assertEquals(1, moves());
        key(midlet.gameScreen, -7);
        waitFor(() -> shown() == midlet.levelScreen);
    }

    @Test
    public void rules_cursorStepsThroughPiecesInReadingOrderAndWraps() throws Exception {
        // Slot 16's pieces stand at {2, 2}, {3, 4} and {3, 8}. Down steps to the next piece in
        // reading order and wraps from the last to the first; up from the first wraps to the last.
        startSlot(16);
        assertArrayEquals(new int[] {3, 4}, cursor());
        key(midlet.gameScreen, -2);
        assertArrayEquals(new int[] {3, 8}, cursor());
        key(midlet.gameScreen, -2);
        assertArrayEquals(new int[] {2, 2}, cursor());
        key(midlet.gameScreen, -1);
        assertArrayEquals(new int[] {3, 8}, cursor());
    }

    @Test
    public void rules_pieceStopsAtAPieceAPushWithoutMovingIsFreeAndResetRestarts() throws Exception {
        // The piece at {3, 4} slides down to row 7, stopped by the piece on row 8, and the cursor
        // follows it. A second push the same way is blocked and counts nothing. The left soft key
        // restarts the level with 0 moves.
        keyUntil(midlet.gameScreen, -2, () -> cursor()[1] == 4);
        key(midlet.gameScreen, -5);
        key(midlet.gameScreen, -2);
        waitForRest();
        assertArrayEquals(new int[] {3, 7}, cursor());
        assertEquals(1, moves());
        key(midlet.gameScreen, -5);
        key(midlet.gameScreen, -2);
        waitForRest();
        assertArrayEquals(new int[] {3, 7}, cursor());
        assertEquals(1, moves());
        key(midlet.gameScreen, -6);
        assertEquals(0, moves());
        assertArrayEquals(new int[][] {{2, 2}, {3, 4}, {3, 8}}, sortedPieces());
    }

    @Test
    public void rules_typeNinePieceCountsOnlyOnTheTargetItSitsOn() throws Exception {
        key(midlet.gameScreen, -7);
        waitFor(() -> shown() == midlet.levelScreen);
        // Level 1's only piece, in row 3 at column 5, made a type 9 piece.
        int[][] grid = LevelStore.getLevel(midlet.gameScreen.levelOrder[1] - 1);
        // The game reads the grid that getLevel hands back, so this change reaches slot 1's board.
        // The finally block restores piece value 4 for later starts.
        grid[3][5] = 9;
        try {
            startSlot(1);
            // The pause lets the board run first; the type 9 piece on its starting cell does not
            // win, while the same piece slid right does.
            Thread.sleep(300);
            assertEquals(0, get(midlet.gameScreen, "winFlag"));
            key(midlet.gameScreen, -5);
            key(midlet.gameScreen, -4);
            waitForRest();
            assertEquals(1, get(midlet.gameScreen, "winFlag"));
        } finally {
            grid[3][5] = 4;
        }
    }
}
