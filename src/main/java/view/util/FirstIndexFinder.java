/*
 * Returns -1 when source.b_4 is empty, otherwise the b field of its first element.
 */
package view.util;

import e6.y3_2;
import kotlin.jvm.internal.Intrinsics;

public final class FirstIndexFinder {
    public static final FirstIndexFinder instance = new FirstIndexFinder();

    private FirstIndexFinder() {
    }

    public static final int firstIndex(y3_2 source) {
        int index;
        Intrinsics.checkNotNullParameter(source, "<this>");
        if (source.b_4.isEmpty()) {
            index = -1;
        } else {
            // Only the first element is read; later elements are never looked at.
            index = ((y3_2.d_2) source.b_4.get(0)).b;
        }
        return index;
    }
}
