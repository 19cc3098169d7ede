/*
 * Checks on the keypad phone that the right soft key opens the exit prompt and a second press
 * closes it, and that the left soft key in the prompt saves the progress and ends the MIDlet.
 */
package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The exit prompt on the keypad phone; quitting ends the MIDlet, so it has a JVM of its own.
 */
public class ExitPromptTest extends GameTestSupport {

    @Test
    public void job06_backAsksBackReturnsAndTheLeftSoftKeySavesAndQuits() throws Exception {
        startKeypad();
        answerSound(-7);
        key(midlet.menuScreen, -7);
        assertEquals(-7, midlet.menuScreen.screenState);
        key(midlet.menuScreen, -7);
        assertEquals(0, midlet.menuScreen.screenState);
        key(midlet.menuScreen, -7);
        midlet.progress.level = 7;
        key(midlet.menuScreen, -6);
        assertNull(midlet.progress);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        // Record 1 begins with the level as an int, so the 7 set just before quitting is read
        // back.
        RecordStore store = RecordStore.openRecordStore("swapData2", false);
        assertEquals(7, new java.io.DataInputStream(new java.io.ByteArrayInputStream(store.getRecord(1))).readInt());
    }
}
