/*
 * Property delegate that holds its value weakly, so reads return null once the object has been
 * garbage-collected or after null was set.
 */
package view.util;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

final class WeakReferenceDelegate implements kotlin.properties.ReadWriteProperty {
    private WeakReference reference;

    public WeakReferenceDelegate(Object obj) {
        // Null is kept as no reference at all, not as a WeakReference to null; getValue handles
        // both as null.
        this.reference = obj == null ? null : new WeakReference(obj);
    }

    @Override
    public Object getValue(Object obj, KProperty property) {
        Intrinsics.checkNotNullParameter(property, "property");
        WeakReference weakReference = this.reference;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    @Override
    public void setValue(Object obj, KProperty property, Object obj2) {
        Intrinsics.checkNotNullParameter(property, "property");
        this.reference = obj2 == null ? null : new WeakReference(obj2);
    }
}
