package mivevan;

/**
 * Hands the layout size that SoundMenuCanvas worked out to the game screen's canvasWidth and
 * canvasHeight.
 */
final class MidletSetup {

    /**
     * Copies the values once, so later changes to layoutWidth or layoutHeight do not reach
     * canvasWidth and canvasHeight.
     */
    MidletSetup(TopPot midlet) {
        midlet.canvasWidth = midlet.layoutWidth;
        midlet.canvasHeight = midlet.layoutHeight;
    }
}
