/*
 * Implements both nextInt methods by asking getRandom for a Random on every call; a bound that is
 * not positive throws IllegalArgumentException.
 */
package random;

import java.util.Random;

public abstract class AbstractRandomSource extends RandomSource {
    public abstract Random getRandom();

    @Override
    public int nextInt() {
        return this.getRandom().nextInt();
    }

    @Override
    public int nextInt(int bound) {
        return this.getRandom().nextInt(bound);
    }
}
