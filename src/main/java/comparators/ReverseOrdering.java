/*
 * Singleton comparator that orders Comparable values opposite to their compareTo and rejects
 * nulls. Its reversed() hands back the NaturalOrdering singleton, so the two form a pair.
 */
package comparators;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

final class ReverseOrdering implements Comparator {
    public static final ReverseOrdering INSTANCE = new ReverseOrdering();

    private ReverseOrdering() {
    }

    public int compareNonNull(Comparable a, Comparable b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        // Swapping the receiver instead of negating a.compareTo(b) stays correct even when
        // compareTo returns Integer.MIN_VALUE.
        return b.compareTo(a);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareNonNull(((Comparable) a), ((Comparable) b));
    }

    @Override
    public final Comparator reversed() {
        return NaturalOrdering.INSTANCE;
    }
}
