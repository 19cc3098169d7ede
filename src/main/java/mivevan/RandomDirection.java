package mivevan;

import java.util.Random;

final class RandomDirection extends Random {

    public RandomDirection(GameCanvas game) {
    }

    // returns a value from 0 to 3; the bounds are not used
    public final int nextDirection(int low, int high) {
        int res = super.next(3);
        while ((res < 0) || (res > 3)) {
            res = super.next(3);
        }
        return res;
    }
    
}
