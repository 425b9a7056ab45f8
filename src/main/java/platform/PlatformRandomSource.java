package platform;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.AbstractRandomSource;

/**
 * Random numbers from the platform's per-thread generator.
 */
public final class PlatformRandomSource extends AbstractRandomSource {
    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
