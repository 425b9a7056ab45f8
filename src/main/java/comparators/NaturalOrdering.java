/*
 * Singleton comparator that orders Comparable values by their own compareTo and rejects nulls. Its
 * reversed() returns the ReverseOrdering singleton instead of a wrapping comparator.
 */
package comparators;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

final class NaturalOrdering implements Comparator {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    private NaturalOrdering() {
    }

    public int compareNonNull(Comparable a, Comparable b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override
    public int compare(Object a, Object b) {
        // A null passes the cast and is then rejected by compareNonNull, while a non-Comparable
        // argument throws ClassCastException here.
        return compareNonNull(((Comparable) a), ((Comparable) b));
    }

    @Override
    public final Comparator reversed() {
        return ReverseOrdering.INSTANCE;
    }
}
