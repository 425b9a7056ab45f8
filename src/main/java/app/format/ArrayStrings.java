/*
 * Renders primitive arrays as text, returning the word null for a null array. Each helper wraps
 * the array as a list and passes it to a shared join routine with ", " as separator and square
 * brackets as prefix and suffix.
 */
package app.format;

import arrays.ByteArrayWrapper;
import arrays.IntArrayWrapper;
import arrays.LongArrayWrapper;
import arrays.ShortArrayWrapper;

import collections.StringJoinKt;

abstract class ArrayStrings extends GameAnnounceViewHolder {
    /**
     * The null check returns the literal text instead of passing null to the wrapper.
     */
    public static String formatBytes(byte[] array) {
        if (array == null)
            return "null";
        return StringJoinKt.joinToString(ByteArrayWrapper.asList(array), ", ", "[", "]", 0, null, null, 56, null);
    }
    public static String formatInts(int[] array) {
        if (array == null)
            return "null";
        return StringJoinKt.joinToString(IntArrayWrapper.asList(array), ", ", "[", "]", 0, null, null, 56, null);
    }
    public static String formatShorts(short[] array) {
        if (array == null)
            return "null";
        return StringJoinKt.joinToString(ShortArrayWrapper.asList(array), ", ", "[", "]", 0, null, null, 56, null);
    }
    public static String formatLongs(long[] array) {
        if (array == null)
            return "null";
        return StringJoinKt.joinToString(LongArrayWrapper.asList(array), ", ", "[", "]", 0, null, null, 56, null);
    }
}
