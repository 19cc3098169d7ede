/*
 * Runs the softkeys device and checks that KeyMapper turns its codes -21 and -22 into the -6 and
 * -7 every screen reads.
 */
package mivevan;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 13 on the phone of stubs/ whose soft keys send their own codes, -21 and -22.
 */
public class SoftKeyPhoneTest extends GameTestSupport {

    @BeforeClass
    public static void startGame() throws Exception {
        start("--device", "org/microemu/device/default/softkeys.xml");
    }

    @Test
    public void job13_thePhonesOwnSoftKeyCodesAnswerThePromptTheMenuTheGridAndTheBoard() throws Exception {
        // -21 answers yes, so the sound flag is 1. -22 opens and closes the exit prompt, -21 opens
        // the grid and starts level 1, and -22 goes back.
        answerSound(-21);
        assertEquals(1, midlet.soundMenuScreen.soundFlag);
        key(midlet.menuScreen, -22);
        assertEquals(-7, midlet.menuScreen.screenState);
        key(midlet.menuScreen, -22);
        assertEquals(0, midlet.menuScreen.screenState);
        key(midlet.menuScreen, -21);
        waitFor(() -> shown() == midlet.levelScreen);
        key(midlet.levelScreen, -21);
        waitFor(() -> shown() == midlet.gameScreen);
        assertEquals(1, midlet.gameScreen.level);
        key(midlet.gameScreen, -22);
        waitFor(() -> shown() == midlet.levelScreen);
    }

    @Test
    public void keyMapperMapsAnOwnSelectCodeAndLeavesTheArrows() throws Exception {
        Canvas phone = new Canvas() {
            protected void paint(Graphics g) {
            }

            public String getKeyName(int keyCode) {
                switch (keyCode) {
                    case -20: return "Select";
                    case -1: return "Up";
                }
                throw new IllegalArgumentException();
            }
        };
        // Only -20 is named Select, so select becomes -20 while the soft keys keep -6 and -7.
        // Since one code differs, forCanvas returns a mapper, and -1, named Up, passes through
        // unchanged.
        KeyMapper mapper = KeyMapper.forCanvas(phone);
        assertEquals(-5, mapper.map(-20));
        assertEquals(-1, mapper.map(-1));
    }
}
