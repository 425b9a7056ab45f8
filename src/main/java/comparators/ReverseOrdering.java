package comparators;

import java.util.Comparator;

import x6.m_2;

/**
 * Mirror of NaturalOrdering: its arguments are swapped, so reversing either one returns the other
 * shared instance.
 */
final class ReverseOrdering implements Comparator {
    public static final ReverseOrdering INSTANCE = new ReverseOrdering();

    private ReverseOrdering() {
    }

    public int compareNonNull(Comparable a, Comparable b) {
        m_2.g(a, "a");
        m_2.g(b, "b");
        // Arguments swapped so that larger values sort first.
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
