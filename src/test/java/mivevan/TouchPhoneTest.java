/*
 * Drives MicroEmulator's default touch phone by taps at screen pixels: the sound prompt, the
 * splash, the About Us and Help pages, the sound item and the tune on each screen. Menu items
 * answer at x 64 and y 65, 90, 115 and 140, and 120, 155 goes back. The tests share one MIDlet in
 * name order, each starting on the menu the one before returned to. Sound is left on by job05and12
 * for job12.
 */
package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The sound prompt, the menu's pages, the sound item and the music on MicroEmulator's default
 * touch phone. The tests run in name order on one MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TouchPhoneTest extends GameTestSupport {

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    private static Player player() throws Exception {
        return (Player) get(midlet, "midiPlayer");
    }

    /** Waits for one tune to be playing: 1 on the menu and the grid, 2 on the board. */
    private static void waitForTune(int tune) throws Exception {
        // All three must hold at once: the wanted tune number, a player made, and that player
        // started.
        waitFor(() -> (Integer) get(midlet, "currentSound") == tune && player() != null
                && player().getState() == Player.STARTED);
    }

    /** Waits for the level grid to be shown and laid out by its first paint. */
    private static void waitForGrid() throws Exception {
        waitFor(() -> shown() == midlet.levelScreen && (Integer) get(midlet.levelScreen, "pageCount") > 0);
    }

    private static String[] menuItems() throws Exception {
        return (String[]) get(midlet.menuScreen, "menuItems");
    }

    private static int firstLine() throws Exception {
        return (Integer) get(textScreen(), "firstLine");
    }

    @Test
    public void job01_yesOnTheLeftButtonTurnsSoundOnAndLeadsToTheMenu() throws Exception {
        assertTrue(midlet.touchSupported);
        // The prompt's left button answers yes. The splash comes before the menu, whose sound item
        // then offers Sound Off.
        tap(midlet.soundMenuScreen, 5, 155);
        assertTrue(midlet.soundEnabled);
        assertEquals(1, midlet.soundMenuScreen.soundFlag);
        waitFor(() -> shown() instanceof SplashCanvas);
        waitFor(() -> shown() == midlet.menuScreen);
        assertEquals("Sound Off", menuItems()[2]);
        // Shown again, the splash counts its frames anew.
        midlet.switching(4);
        waitFor(() -> shown() instanceof SplashCanvas);
        // The menu would show here if the splash left at once.
        Thread.sleep(500);
        assertTrue(shown() instanceof SplashCanvas);
        waitFor(() -> shown() == midlet.menuScreen);
    }

    @Test
    public void job03_aboutUsOpensOnATapScrollsByDragAndBackReturns() throws Exception {
        tap(midlet.menuScreen, 64, 90);
        assertEquals(1, midlet.menuScreen.screenState);
        assertEquals("About Us", textScreen().title);
        assertEquals(TextStrings.lines[0].replace('\n', ' '), pageText());
        // A drag of 15 pixels up scrolls the page by one line.
        swipe(midlet.menuScreen, 64, 100, 64, 85);
        assertEquals(1, firstLine());
        tap(midlet.menuScreen, 120, 155);
        assertEquals(0, midlet.menuScreen.screenState);
    }

    @Test
    public void job04_helpShowsTheTouchTextAndBackReturns() throws Exception {
        tap(midlet.menuScreen, 64, 140);
        assertEquals(2, midlet.menuScreen.screenState);
        assertEquals(TextStrings.lines[1].replace('\n', ' '), pageText());
        tap(midlet.menuScreen, 120, 155);
        assertEquals(0, midlet.menuScreen.screenState);
    }

    @Test
    public void job05and12_soundItemFlipsLabelAndMusic() throws Exception {
        waitForTune(1);
        // Sound off releases the player to null and relabels the item; sound on starts tune 1
        // again.
        tap(midlet.menuScreen, 64, 115);
        assertEquals(" Sound On ", menuItems()[2]);
        assertEquals(0, midlet.soundMenuScreen.soundFlag);
        waitFor(() -> player() == null);
        tap(midlet.menuScreen, 64, 115);
        assertEquals(" Sound Off ", menuItems()[2]);
        assertEquals(1, midlet.soundMenuScreen.soundFlag);
        waitForTune(1);
        // Two taps in a row flip it twice.
        tap(midlet.menuScreen, 64, 115);
        tap(midlet.menuScreen, 64, 115);
        assertEquals(" Sound Off ", menuItems()[2]);
        assertEquals(1, midlet.soundMenuScreen.soundFlag);
    }

    @Test
    public void job12_withMusicOnTheScreensAfterTheBoardStillAnswer() throws Exception {
        // Tune 2 plays on the board and tune 1 on the grid and the menu after each change of
        // screen. After level 1 is won, the panel's button at 15, 80 returns to the menu. About Us
        // and the grid still open and close afterwards.
        tap(midlet.menuScreen, 64, 65);
        waitForGrid();
        tap(midlet.levelScreen, 20, 30);
        waitFor(() -> shown() == midlet.gameScreen);
        waitForTune(2);
        tap(midlet.gameScreen, 120, 155);
        waitForGrid();
        waitForTune(1);
        tap(midlet.levelScreen, 20, 30);
        waitFor(() -> shown() == midlet.gameScreen);
        waitForTune(2);
        slide(3, 5, 1, 0);
        waitFor(() -> (Integer) get(midlet.gameScreen, "selectState") == -10);
        tap(midlet.gameScreen, 15, 80);
        waitFor(() -> shown() == midlet.menuScreen);
        waitForTune(1);
        tap(midlet.menuScreen, 64, 90);
        assertEquals(1, midlet.menuScreen.screenState);
        tap(midlet.menuScreen, 120, 155);
        tap(midlet.menuScreen, 64, 65);
        waitFor(() -> shown() == midlet.levelScreen);
        tap(midlet.levelScreen, 120, 155);
        waitFor(() -> shown() == midlet.menuScreen);
    }

    @Test
    public void textScreenScrollStopsAtTheFirstAndTheLastLine() throws Exception {
        tap(midlet.menuScreen, 64, 90);
        TextScreen page = textScreen();
        // Up on the first line does nothing. Enough DOWN presses stop at the line count minus the
        // lines that fit, which is above 0 and below the count.
        page.handleKey(-1);
        assertEquals(0, firstLine());
        int lines = ((Vector<?>) get(page, "lines")).size();
        for (int i = 0; i < lines + 5; i++) {
            page.handleKey(Canvas.DOWN);
        }
        int last = firstLine();
        assertTrue(last > 0 && last < lines);
        page.handleKey(-2);
        assertEquals(last, firstLine());
        page.handleKey(Canvas.UP);
        assertEquals(last - 1, firstLine());
        tap(midlet.menuScreen, 120, 155);
        assertSame(midlet.menuScreen, shown());
    }
}
