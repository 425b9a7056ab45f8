package view.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import x6.E_2;

public abstract class CollectionUtilsKt {
    public static final boolean allEmpty(List... items) {
        x6.m_2.g(items, "items");
        // Null lists count as empty; with no lists at all the result is true.
        for (List list : items) {
            if (list != null && !list.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public static final Map newEmptyMap() {
        return new n.a_2();
    }

    public static final List toReadOnlyList(List list) {
        x6.m_2.g(list, "<this>");
        // When E_2.f(list) is true, a read-only snapshot copy is returned; otherwise the same list
        // is returned as is.
        if (E_2.f(list)) {
            List unmodifiableList = Collections.unmodifiableList(new ArrayList((Collection) list));
            x6.m_2.f(unmodifiableList, "{\n        Collections.un\u2026st(ArrayList(this))\n    }");
            return unmodifiableList;
        }
        return list;
    }
}
