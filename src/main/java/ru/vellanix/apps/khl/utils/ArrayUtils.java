/*
 * Linear searches over object arrays. The index lookups return the first matching position or -1,
 * and contains and containsMatch only test that result against -1.
 */
package ru.vellanix.apps.khl.utils;

import ru.vellanix.apps.khl.utils.function.Predicate;

public abstract class ArrayUtils {
    public static boolean contains(Object[] a, Object v) {
        return indexOf(a, v) != -1;
    }

    public static <T> boolean containsMatch(T[] a, Predicate<? super T> predicate) {
        return indexOfMatch(a, predicate) != -1;
    }

    /**
     * Each element is compared with v.equals, so v must not be null, and null elements in a are
     * skipped rather than matched.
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

    public static <T> int indexOfMatch(T[] a, Predicate<? super T> predicate) {
        int len = a.length;
        for (int i = 0; i < len; i++) {
            if (predicate.test(a[i])) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Unlike the other methods here, this one accepts a null array and treats it as empty.
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Returns null both when nothing matches and when the matching element is itself null, so
     * callers cannot tell those two cases apart.
     */
    public static <T> T findFirst(T[] array, Predicate<? super T> predicate) {
        for (T v : array) {
            if (predicate.test(v)) {
                return v;
            }
        }

        return null;
    }
}
