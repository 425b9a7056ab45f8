/*
 * Provides list helpers built on index or iterator scans: find, remove or replace by predicate,
 * copy bounded head, tail or suffix slices, and read the first or last element. All slice methods
 * return a new ArrayList, so the result does not change when the source list does.
 */
package ru.vellanix.apps.khl.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import ru.vellanix.apps.khl.utils.function.Function;
import ru.vellanix.apps.khl.utils.function.Predicate;

public final class Lists {

    /**
     * All the index searches return this when nothing matches.
     */
    public static final int NO_INDEX = -1;

    private Lists() { throw new Impossibru(); }

    public static <T> int indexOf(final List<T> list, Predicate<T> predicate) {
        final int size = list.size();
        // Reads elements with get(i), so each step costs whatever get costs for the list type.
        for (int i = 0; i != size; ++i) {
            if (predicate.test(list.get(i))) {
                return i;
            }
        }

        return NO_INDEX;
    }

    public static <T> boolean contains(final List<T> list, Predicate<T> predicate) {
        return indexOf(list, predicate) != NO_INDEX;
    }

    public static <T> int lastIndexOf(final List<T> list, final Predicate<T> predicate) {
        int result = NO_INDEX;
        int idx = 0;
        final int size = list.size();
        // Scans the whole list and keeps the last match; for example, [a, b, a] with a predicate
        // matching a gives 2.
        while (idx != size) {
            if (predicate.test(list.get(idx))) {
                result = idx;
            }
            ++idx;
        }
        return result;
    }

    /**
     * Удаляет все элементы, которые проходят по условию.
     *
     * @param list список, в котором удаляются элементы.
     * @param predicate предикат для проверки элементов.
     *
     * @return {@code true} если хоть один элемент был удалён, иначе {@code false}.
     */
    public static <T> boolean removeIf(final List<T> list, final Predicate<T> predicate) {
        boolean result = false;
        // iterator.remove needs a list that supports removal; a list from Lists.from throws
        // UnsupportedOperationException here.
        final Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (predicate.test(iterator.next())) {
                iterator.remove();
                result = true;
            }
        }

        return result;
    }

    /** @return {@code true} если хоть один элемент списка был изменён. */
    public static <T> boolean replaceAllByCondition(final List<T> list, final Predicate<T> condition, final Function<T, T> replacer) {
        boolean result = false;
        final ListIterator<T> iterator = list.listIterator();
        while (iterator.hasNext()) {
            final T item = iterator.next();
            if (condition.test(item)) {
                // The replacer runs only on matches, and the result is true even if it returns the
                // same item.
                iterator.set(replacer.apply(item));
                result = true;
            }
        }
        return result;
    }

    /**
     * Заменяет первое вхождение элемента по условию.
     *
     * @return {@code true} если элемент был изменён, иначе {@code false}.
     */
    public static <T> boolean replaceByCondition(final List<T> list, final Predicate<T> condition, final Function<T, T> replacer) {
        boolean result = false;
        final ListIterator<T> iterator = list.listIterator();
        while (iterator.hasNext()) {
            final T item = iterator.next();
            if (condition.test(item)) {
                iterator.set(replacer.apply(item));
                result = true;
                // Stops after the first match, so later matching items are left unchanged.
                break;
            }
        }
        return result;
    }

    public static <T> T search(final List<T> list, final Predicate<T> predicate) {
        final Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            final T item = iterator.next();
            if (predicate.test(item)) {
                return item;
            }
        }

        // A null result is also returned when the matching item itself is null.
        return null;
    }

    public static <T> List<T> headSlice(final List<T> list, final int maxCount) {
        if (maxCount < 0) {
            throw new IllegalArgumentException("max count mustn't be less than 0");
        }
        // For example, a size of 5 with maxCount 3 copies indexes 0 to 2, and maxCount 10 copies
        // all five elements.
        final int endIndex = Math.min(list.size(), maxCount);
        return new ArrayList<T>(list.subList(0, endIndex));
    }

    public static <T> List<T> tailSlice(final List<T> list, final int maxCount) {
        if (maxCount < 0) {
            throw new IllegalArgumentException("max count mustn't be less than 0");
        }
        final int endIndex = list.size();
        // For example, a size of 5 with maxCount 2 starts at index 3 and returns the last two
        // elements; maxCount 0 returns an empty list.
        final int startIndex = Math.max(0, list.size() - maxCount);
        return new ArrayList<T>(list.subList(startIndex, endIndex));
    }

    public static <T> List<T> sliceFrom(final List<T> list, final int fromIndex) {
        if (fromIndex < 0) {
            throw new IllegalArgumentException("fromIndex mustn't be less than 0");
        }
        // A fromIndex past the end is clamped to the size, which gives an empty list instead of an
        // exception.
        final int startIndex = Math.min(list.size(), fromIndex);
        return new ArrayList<T>(list.subList(startIndex, list.size()));
    }

    /** @return первый элемент списка. */
    public static <T> T head(final List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(0);
    }

    /** @return последний элемент списка. */
    public static <T> T tail(final List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list, since the index becomes -1.
        return list.get(list.size() - 1);
    }

    public static <T> List<T> from(T... items) {
        // Returns a fixed-size list backed by items: set works and writes through to the array,
        // but add and remove throw.
        return Arrays.asList(items);
    }
}
