/*
 * Plays on MicroEmulator's default touch phone with taps and swipes at screen pixels. It turns
 * grid pages, wins level 1 and level 50, and reads the saved progress back. The tests share one
 * MIDlet in name order, so job09's unlock serves job10. The saves from job09 and job11 are still
 * there when the short-record test, last by name, loads.
 */
package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Winning levels by touch, level 50 and the saved progress, with sound off. The tests run in name
 * order on one MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelPlayTest extends GameTestSupport {

    @BeforeClass
    public static void startGame() throws Exception {
        // A tap at the prompt's bottom right answers no, leaving sound off. A tap on the menu's
        // first item opens the grid.
        start();
        tap(midlet.soundMenuScreen, 120, 155);
        waitFor(() -> shown() == midlet.menuScreen);
        tap(midlet.menuScreen, 64, 65);
        waitFor(() -> shown() == midlet.levelScreen);
    }

    private static boolean flag(String name) throws Exception {
        return (Boolean) get(midlet.gameScreen, name);
    }

    @Test
    public void job07_aSwipeTurnsTheGridPage() throws Exception {
        swipe(midlet.levelScreen, 80, 60, 30, 60);
        assertEquals(2, get(midlet.levelScreen, "page"));
        swipe(midlet.levelScreen, 30, 60, 80, 60);
        assertEquals(1, get(midlet.levelScreen, "page"));
    }

    @Test
    public void job09_winningLevelOneKeepsTheBestUnlocksAndSavesAndNextLoadsLevelTwo() throws Exception {
        // The lowest row of level 1's cell.
        tap(midlet.levelScreen, 20, 40);
        waitFor(() -> shown() == midlet.gameScreen);
        // Slides level 1's piece at row 3, column 5 to the right. selectState -10 marks the win,
        // with a best of 1 move, level 1 reached and already saved.
        slide(3, 5, 1, 0);
        waitFor(() -> (Integer) get(midlet.gameScreen, "selectState") == -10);
        assertTrue(flag("showWonPanel"));
        assertEquals(1, midlet.progress.bestMoves[0]);
        assertEquals(1, midlet.progress.level);
        assertEquals(1, new ProgressStore().level);
        // The won panel's button at 55, 80 loads the next level, with the board back and the move
        // count at 0.
        tap(midlet.gameScreen, 55, 80);
        assertEquals(2, midlet.gameScreen.level);
        assertTrue(flag("showBoard"));
        assertFalse(flag("showWonPanel"));
        assertEquals(0, moves());
    }

    @Test
    public void job10_winningLevelFiftyShowsTheAllLevelsPanel() throws Exception {
        tap(midlet.gameScreen, 120, 155);
        waitFor(() -> shown() == midlet.levelScreen);
        // A saved level of 49 unlocks slot 50, which left reaches by wrapping.
        midlet.progress.level = 49;
        key(midlet.levelScreen, -3);
        key(midlet.levelScreen, -5);
        waitFor(() -> shown() == midlet.gameScreen && midlet.gameScreen.level == 50);
        winLevelFifty();
        assertFalse(flag("showBoard"));
        // Seven slides give 7 moves, one for each step of winLevelFifty.
        assertEquals(7, midlet.progress.bestMoves[49]);
        assertEquals(50, new ProgressStore().level);
        // The panel's buttons answer a tap on their middle, where they are drawn.
        tap(midlet.gameScreen, 77, 75);
        // This button replays level 50 from 0 moves.
        assertEquals(50, midlet.gameScreen.level);
        assertTrue(flag("showBoard"));
        assertEquals(0, moves());
        winLevelFifty();
        // The panel's other button leads to the menu.
        tap(midlet.gameScreen, 37, 75);
        waitFor(() -> shown() == midlet.menuScreen);
    }

    private static void winLevelFifty() throws Exception {
        // Each step is {row, column, dx, dy} for slide, taken in this order.
        int[][] solution = {{1, 3, 0, 1}, {3, 3, 1, 0}, {5, 6, 0, 1}, {6, 2, 0, -1}, {9, 6, 1, 0}, {9, 8, 0, -1}, {9, 4, 1, 0}};
        for (int[] step : solution) {
            slide(step[0], step[1], step[2], step[3]);
        }
        waitFor(() -> (Integer) get(midlet.gameScreen, "selectState") == -10);
        assertTrue(flag("allLevelsWon"));
    }

    @Test
    public void job11_aSavedRecordIsReadBackByANewProgressStore() throws Exception {
        midlet.progress.level = 12;
        midlet.progress.bestMoves[11] = 9;
        midlet.progress.save();
        ProgressStore read = new ProgressStore();
        assertEquals(12, read.level);
        assertEquals(9, read.bestMoves[11]);
        // job09's best of 1 move is read back as well.
        assertEquals(1, read.bestMoves[0]);
    }

    @Test
    public void progressStoreShortRecordLeavesTheLaterFlags() throws Exception {
        // Writes a record of only two ints, level 3 and a best of 4 for level 1. load takes these
        // two and leaves bestMoves[11] at the 9 that job11 set.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(3);
        out.writeInt(4);
        RecordStore store = RecordStore.openRecordStore("swapData2", true);
        store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();
        ProgressStore progress = midlet.progress;
        progress.load();
        assertEquals(3, progress.level);
        assertEquals(4, progress.bestMoves[0]);
        assertEquals(9, progress.bestMoves[11]);
    }
}
