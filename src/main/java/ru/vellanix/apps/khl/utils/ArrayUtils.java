package ru.vellanix.apps.khl.utils;

import ru.vellanix.apps.khl.utils.function.Predicate;

public abstract class ArrayUtils {
    public static boolean contains(Object[] a, Object v) {
        return indexOf(a, v) != -1;
    }

    public static boolean containsMatch( Object[] a,  Predicate predicate) {
        return indexOfMatch(a, predicate) != -1;
    }

    /**
     * v must not be null, since v.equals is called on it. A null array throws, and null elements
     * never match.
     */
    public static int indexOf(Object[] a, Object v) {
        int len = a.length;
        for (int i = 0; i < len; i++) {
            if (v.equals(a[i])) {
                return i;
            }
        }

        return -1;
    }

    public static int indexOfMatch(Object[] a, Predicate predicate) {
        int len = a.length;
        for (int i = 0; i < len; i++) {
            if (predicate.test(a[i])) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The only method here that accepts a null array.
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * A null result means either no match or a matching null element. indexOfMatch tells the two
     * apart.
     */
    public static Object findFirst(Object[] array, Predicate predicate) {
        for (Object v : array) {
            if (predicate.test(v)) {
                return v;
            }
        }

        return null;
    }
}
