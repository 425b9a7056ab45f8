/*
 * Supplies the Random returned by randomHolder.get(); Kotlin's null check throws if that is null,
 * and otherwise the value is cast to Random.
 */
package random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends AbstractRandomSource {
    private final RandomHolder randomHolder = new RandomHolder();

    @Override
    public Random getRandom() {
        Object random = this.randomHolder.get();
        Intrinsics.checkNotNullExpressionValue(random, "get(...)");
        return (Random)random;
    }
}
