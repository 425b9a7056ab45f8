/*
 * Provides linear scans over object arrays: emptiness checks, first-match search, minimum and
 * maximum by comparator, and index or membership tests by equality or predicate. Only
 * isNullOrEmpty accepts a null array; the other methods read the array directly and throw
 * NullPointerException on null.
 */
package ru.vellanix.apps.khl.utils;

import java.util.Comparator;

import ru.vellanix.apps.khl.utils.function.Predicate;

public final class ArraysCompat {

    private ArraysCompat() { throw new Impossibru(); }

    /**
     * Both indexOf overloads return this when nothing matches, and both contains overloads compare
     * against it.
     */
    public static final int NO_INDEX = -1;

    public static <T> boolean isEmpty(final T[] array) {
        return array.length == 0;
    }

    public static <T> boolean isNullOrEmpty(final T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isNotEmpty(final T[] array) {
        return array.length > 0;
    }

    /**
     * Ищет первое вхождение удовлетворяющее условию.
     *
     * @return первое вхождение или null
     */
    public static <T> T search(final T[] array, final Predicate<T> predicate) {
        // Also returns null when the matching element is itself null, which cannot be told apart
        // from no match.
        for (final T t: array) {
            if (predicate.test(t)) {
                return t;
            }
        }

        return null;
    }

    /**
     * Находит минимальный элемент в массиве.
     *
     * @return минимальный элемент или null, если массив пустой
     */
    public static <T> T min(final T[] array, final Comparator<T> comparator) {
        final int length = array.length;
        if (length == 0) {
            return null;
        }

        T result = array[0];
        for (int i = 1; i < length; ++i) {
            final T element = array[i];
            // The strict > keeps the earliest of equal minima; for example, [3, 1, 1] returns the
            // 1 at index 1.
            if (comparator.compare(result, element) > 0) {
                result = element;
            }
        }
        return result;
    }

    /**
     * Находит максимальный элемент в массиве.
     *
     * @return максимальный элемент или null, если массив пустой
     */
    public static <T> T max(final T[] array, final Comparator<T> comparator) {
        final int length = array.length;
        if (length == 0) {
            return null;
        }

        T result = array[0];
        for (int i = 1; i < length; ++i) {
            final T element = array[i];
            // The strict < keeps the earliest of equal maxima; for example, [5, 2, 5] returns the
            // 5 at index 0.
            if (comparator.compare(result, element) < 0) {
                result = element;
            }
        }
        return result;
    }

    public static <T> int indexOf(final T[] array, final T item) {
        final int length = array.length;
        for (int i = 0; i < length; ++i) {
            // equals is called on item, so item must not be null; null elements in the array are
            // fine.
            if (item.equals(array[i])) {
                return i;
            }
        }

        return NO_INDEX;
    }

    public static <T> int indexOf(final T[] array, final Predicate<T> predicate) {
        final int length = array.length;
        for (int i = 0; i < length; ++i) {
            if (predicate.test(array[i])) {
                return i;
            }
        }

        return NO_INDEX;
    }

    public static <T> boolean contains(final T[] array, final T item) {
        return indexOf(array, item) != NO_INDEX;
    }

    public static <T> boolean contains(final T[] array, final Predicate<T> predicate) {
        return indexOf(array, predicate) != NO_INDEX;
    }
}
