/*
 * Small Kotlin-backed collection helpers: an emptiness test over several lists, an empty-map
 * factory and a read-only list conversion.
 */
package view.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.Intrinsics;
import androidx.collection.ArrayMap;

public abstract class CollectionUtilsKt {
    public static final boolean allEmpty(List... items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Null lists count as empty, and calling with no lists returns true.
        for (List list : items) {
            if (list != null && !list.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public static final Map newEmptyMap() {
        // Returns an androidx ArrayMap, which suits small maps better than a HashMap.
        return new ArrayMap();
    }

    public static final List toReadOnlyList(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // When TypeIntrinsics.isMutableList(list) is true, a read-only snapshot copy is returned; otherwise the same list
        // is returned as is.
        if (TypeIntrinsics.isMutableList(list)) {
            // The copy is taken now, so later changes to the source list do not show in the
            // result.
            List unmodifiableList = Collections.unmodifiableList(new ArrayList((Collection) list));
            Intrinsics.checkNotNullExpressionValue(unmodifiableList, "{\n        Collections.un\u2026st(ArrayList(this))\n    }");
            return unmodifiableList;
        }
        return list;
    }
}
