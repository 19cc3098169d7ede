package mivevan;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts TopPot in MicroEmulator's headless runner, one MIDlet a test JVM, and drives its screens
 * through their own key and pointer handlers.
 */
abstract class GameTestSupport {
    /**
     * There is one MIDlet per JVM, so the tests of a class share its state.
     */
    static TopPot midlet;

    static void start(String... device) throws Exception {
        // The class-loader flag goes first, then the device options, and the MIDlet class last.
        String[] args = new String[device.length + 2];
        args[0] = "--usesystemclassloader";
        System.arraycopy(device, 0, args, 1, device.length);
        args[args.length - 1] = "mivevan.TopPot";
        Headless.main(args);
        midlet = (TopPot) MIDletBridge.getCurrentMIDlet();
        // The prompt takes input once its buttons are drawn.
        waitFor(() -> shown() == midlet.soundMenuScreen && (Integer) get(midlet.soundMenuScreen, "frameCount") > 21);
    }

    static void startKeypad() throws Exception {
        start("--device", "org/microemu/device/default/keypad.xml");
    }

    /** Answers the sound prompt with a key, then waits through the splash for the menu. */
    static void answerSound(int key) throws Exception {
        key(midlet.soundMenuScreen, key);
        waitFor(() -> shown() == midlet.menuScreen);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        // Fails after 15 seconds and polls every 10 milliseconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    static Displayable shown() {
        // Reads the current screen through the sound prompt's display.
        return midlet.soundMenuScreen.display.getCurrent();
    }

    /** A press and release, once no tune is starting (input is ignored meanwhile). */
    static void key(Object canvas, int key) throws Exception {
        waitFor(() -> !midlet.starting);
        call(canvas, "keyPressed", key);
        call(canvas, "keyReleased", key);
    }

    /** Presses the key until the condition holds, at most 60 times. */
    static void keyUntil(Object canvas, int key, Condition reached) throws Exception {
        // The condition is checked before each press, so nothing is pressed when it already holds.
        for (int i = 0; !reached.holds(); i++) {
            if (i == 60) {
                fail("not reached");
            }
            key(canvas, key);
        }
    }

    /** A press at one point, a drag to the other and a release there. */
    static void swipe(Object canvas, int x1, int y1, int x2, int y2) throws Exception {
        waitFor(() -> !midlet.starting);
        call(canvas, "pointerPressed", x1, y1);
        call(canvas, "pointerDragged", x2, y2);
        call(canvas, "pointerReleased", x2, y2);
    }

    static void tap(Object canvas, int x, int y) throws Exception {
        swipe(canvas, x, y, x, y);
    }

    private static void call(Object canvas, String name, int... values) throws Exception {
        Class<?>[] types = new Class<?>[values.length];
        Object[] args = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            types[i] = int.class;
            args[i] = values[i];
        }
        // getDeclaredMethod finds only handlers declared on the canvas's own class, not inherited
        // ones.
        Method method = canvas.getClass().getDeclaredMethod(name, types);
        method.setAccessible(true);
        method.invoke(canvas, args);
    }

    static Object get(Object owner, String name) throws Exception {
        // Likewise, only fields declared on the owner's own class are found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static TextScreen textScreen() throws Exception {
        return (TextScreen) get(midlet.menuScreen, "textScreen");
    }

    /** The text page's wrapped lines joined again with spaces. */
    static String pageText() throws Exception {
        Vector<?> lines = (Vector<?>) get(textScreen(), "lines");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            text.append(i == 0 ? "" : " ").append(lines.elementAt(i));
        }
        return text.toString();
    }

    /** The game's pieces as {column, row} pairs. */
    static int[][] pieces() throws Exception {
        // Pieces come in the order of pieceOnMap, not sorted.
        Vector<?> tiles = (Vector<?>) get(midlet.gameScreen, "pieceOnMap");
        int[][] cells = new int[tiles.size()][];
        for (int i = 0; i < cells.length; i++) {
            Tile t = (Tile) tiles.elementAt(i);
            cells[i] = new int[] {t.x, t.y};
        }
        return cells;
    }

    static int moves() throws Exception {
        return (Integer) get(midlet.gameScreen, "moves");
    }

    /** Waits until no piece is selected or moving, or the level is won. */
    static void waitForRest() throws Exception {
        waitFor(() -> {
            int select = (Integer) get(midlet.gameScreen, "selectState");
            return select == -1 || select == -10 || (Integer) get(midlet.gameScreen, "winFlag") == 1;
        });
    }

    /**
     * On the touch phone: presses the piece at a board cell on the cell's lowest pixel, where the
     * bottom row meets the footer's buttons, and swipes it one way (dx, dy of -1, 0 or 1).
     */
    static void slide(int row, int column, int dx, int dy) throws Exception {
        // The board starts at x 9, y 20 with 11-pixel cells. For row 3, column 5 this gives x = 9
        // + 55 + 5 = 69 and y = 20 + 33 + 10 = 63.
        int x = 9 + column * 11 + 5;
        int y = 20 + row * 11 + 10;
        // A 20-pixel drag gives the direction.
        swipe(midlet.gameScreen, x, y, x + 20 * dx, y + 20 * dy);
        waitForRest();
    }
}
