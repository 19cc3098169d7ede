package mivevan;

import javax.microedition.lcdui.Canvas;

/**
 * Turns a phone's own left soft, right soft and select key codes into -6, -7 and -5, the codes the
 * screens read. The phone's codes are found from the key names the canvas reports.
 */
final class KeyMapper {
    private final int leftSoft;
    private final int rightSoft;
    private final int select;

    private KeyMapper(int leftSoft, int rightSoft, int select) {
        this.leftSoft = leftSoft;
        this.rightSoft = rightSoft;
        this.select = select;
    }

    /**
     * Returns a mapper only when the phone's soft or select keys send other codes than -6, -7 and
     * -5; otherwise null. Codes whose name is not found keep their standard value.
     */
    static KeyMapper forCanvas(Canvas canvas) {
        int leftSoft = -6;
        int rightSoft = -7;
        int select = -5;
        boolean leftFound = false, rightFound = false, selectFound = false;
        // Scans every negative code down to -127. The first name found for each key wins, and
        // later matches for that key are ignored.
        for (int code = -1; code >= -127; code--) {
            String name;
            // getKeyName throws for codes the phone has no key for, and those codes are skipped.
            try {
                name = canvas.getKeyName(code);
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (name == null) {
                continue;
            }
            // Upper-cased so "Select" and "SELECT" match alike. FIRE must be the whole name, while
            // SELECT may appear anywhere in it.
            name = name.toUpperCase();
            // A soft name with neither 1 or LEFT nor 2 or RIGHT is skipped, and a name holding
            // SOFT never counts as select.
            if (name.indexOf("SOFT") >= 0) {
                if (!leftFound && (name.indexOf('1') >= 0 || name.indexOf("LEFT") >= 0)) {
                    leftSoft = code;
                    leftFound = true;
                } else if (!rightFound && (name.indexOf('2') >= 0 || name.indexOf("RIGHT") >= 0)) {
                    rightSoft = code;
                    rightFound = true;
                }
            } else if (!selectFound && (name.indexOf("SELECT") >= 0 || name.equals("FIRE"))) {
                select = code;
                selectFound = true;
            }
        }
        // Also null when the names were found at the standard codes themselves.
        if (leftSoft == -6 && rightSoft == -7 && select == -5) {
            return null;
        }
        return new KeyMapper(leftSoft, rightSoft, select);
    }

    /**
     * The phone's soft and select codes become -6, -7 and -5; every other code stays as it is.
     */
    int map(int keyCode) {
        // Checked in this order, so a left soft key that sends -7 still becomes -6.
        if (keyCode == leftSoft) {
            return -6;
        }
        if (keyCode == rightSoft) {
            return -7;
        }
        if (keyCode == select) {
            return -5;
        }
        return keyCode;
    }
}
