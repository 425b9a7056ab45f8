/*
 * Helpers over raw Lists: searching by Predicate, taking the first or last elements, and mapping.
 * takeFirst, takeLast and non-empty mapList return new ArrayLists, while listOf returns a
 * fixed-size view over its arguments.
 */
package ru.vellanix.apps.khl.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.vellanix.apps.khl.utils.function.Predicate;
import ru.vellanix.apps.khl.utils.function.Function;

public abstract class ListUtils {
    public static boolean containsMatch( List list,  Predicate match) {
        return indexOfMatch(list, match) != -1;
    }

    /**
     * Arrays.asList is backed by the varargs array, so the result cannot grow or shrink.
     */
    public static List listOf(Object... list) {
        return Arrays.asList(list);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list.
     */
    public static Object first( List list) {
        return list.get(0);
    }

    /**
     * Copies at most max leading elements: a max larger than the size copies everything, and 0
     * gives an empty list. The subList view is copied into a new ArrayList, so later changes to
     * either list do not affect the other.
     */
    public static List takeFirst( List list, int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max count mustn't be less than 0");
        }

        int len = Math.min(list.size(), max);
        return new ArrayList(list.subList(0, len));
    }

    public static int indexOfMatch( List list, Predicate match) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (match.test(list.get(i))) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Scans the whole list forward, overwriting lastIndex at each match, and returns -1 if nothing
     * matched.
     */
    public static int lastIndexOfMatch( List list,  Predicate match) {
        int lastIndex = -1;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (match.test(list.get(i))) {
                lastIndex = i;
            }
        }

        return lastIndex;
    }

    /**
     * An empty input returns the immutable Collections.emptyList, while a non-empty one returns a
     * new mutable ArrayList, so callers may add to the result only when the input had elements.
     * ArrayList inputs are read by index and other lists by iterator, so a linked list is never
     * walked with get(i).
     */
    public static List mapList( List list, Function mapper) {
        if (list.isEmpty()) {
            return Collections.emptyList();
        } else {
            int size = list.size();
            ArrayList out = new ArrayList(size);
            if (list instanceof ArrayList) {
                for (int i = 0; i < size; i++) {
                    out.add(mapper.apply(list.get(i)));
                }
            } else {
                for (Object element : list) {
                    out.add(mapper.apply(element));
                }
            }

            return out;
        }
    }

    /**
     * Returns null both when nothing matches and when the matching element is null.
     */
    public static Object findFirstMatch( List list, Predicate predicate) {
        for (Object obj : list) {
            if (predicate.test(obj)) {
                return obj;
            }
        }

        return null;
    }

    public static Object last( List list) {
        return list.get(list.size() - 1);
    }

    /**
     * Keeps the last max elements. With 5 elements and max 2, offset is 3, so elements 3 and 4 are
     * copied. A max above the size clamps offset to 0 and copies everything.
     */
    public static List takeLast( List list, int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max count mustn't be less than 0");
        }

        int len = list.size();
        int offset = Math.max(0, list.size() - max);
        return new ArrayList(list.subList(offset, len));
    }
}
