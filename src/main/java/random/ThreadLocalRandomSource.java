package random;

import java.util.Random;

import x6.m_2;

public final class ThreadLocalRandomSource extends AbstractRandomSource {
    private final RandomHolder randomHolder = new RandomHolder();

    @Override
    public Random getRandom() {
        Object random = this.randomHolder.get();
        m_2.f(random, "get(...)");
        // The holder yields Object, so the cast fails on any non-Random value.
        return (Random)random;
    }
}
