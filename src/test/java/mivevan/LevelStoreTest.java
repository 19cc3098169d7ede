/*
 * Checks that each of the 50 stored levels has 11 rows of 10 cells with a border of 10s. Pieces
 * are 1 to 4 and targets 5 to 8, where target t belongs to piece kind t - 4. Each kind needs at
 * least as many pieces as targets, and each level needs a target.
 */
package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelStoreTest {

    @Test
    public void everyLevelHasAWallRingAndAMatchingPieceForEveryTarget() {
        for (int index = 0; index < 50; index++) {
            int[][] level = LevelStore.getLevel(index);
            assertEquals(11, level.length);
            // The counts are indexed by kind 1 to 4, so index 0 stays unused. Border cells are
            // checked before any kind is counted.
            int[] pieces = new int[5];
            int[] targets = new int[5];
            for (int row = 0; row < 11; row++) {
                assertEquals(10, level[row].length);
                for (int column = 0; column < 10; column++) {
                    int cell = level[row][column];
                    if (row == 0 || row == 10 || column == 0 || column == 9) {
                        assertEquals("level " + index + " ring", 10, cell);
                    } else if (cell >= 1 && cell <= 4) {
                        pieces[cell]++;
                    } else if (cell >= 5 && cell <= 8) {
                        targets[cell - 4]++;
                    }
                }
            }
            int targetCount = 0;
            for (int kind = 1; kind <= 4; kind++) {
                assertTrue("level " + index + " piece " + kind, pieces[kind] >= targets[kind]);
                targetCount += targets[kind];
            }
            assertTrue("level " + index + " has a target", targetCount > 0);
        }
    }
}
