/*
 * Map helpers for Kotlin callers: a lookup that throws when nothing is found, its default-argument
 * bridge, and a weak-reference property delegate.
 */
package view.util;

import java.util.Map;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public abstract class MapAccessKt {
    public static final Object getOrFail(Map map, Object obj, String str) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Object obj2 = map.get(obj);
        // A key mapped to null is treated the same as a missing key and throws with the given
        // message.
        if (obj2 != null) {
            return obj2;
        }
        throw new NoSuchElementException(str);
    }

    public static Object getOrFail$default(Map map, Object obj, String str, int i, Object obj2) {
        // Bit 2 of the mask means the caller omitted the message, so it defaults to null.
        if ((i & 2) != 0) {
            str = null;
        }
        return MapAccessKt.getOrFail(map, obj, str);
    }

    public static final kotlin.properties.ReadWriteProperty weakReference(Object obj) {
        return new WeakReferenceDelegate(obj);
    }
}
