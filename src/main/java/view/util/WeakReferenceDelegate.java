package view.util;

import java.lang.ref.WeakReference;

final class WeakReferenceDelegate implements kotlin.properties.ReadWriteProperty {
    private WeakReference reference;

    public WeakReferenceDelegate(Object obj) {
        // Only a weak reference is held, so getValue may return null once the object is collected.
        this.reference = obj == null ? null : new WeakReference(obj);
    }

    @Override
    public Object getValue(Object obj, D6.h_2 property) {
        x6.m_2.g(property, "property");
        WeakReference weakReference = this.reference;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    @Override
    public void setValue(Object obj, D6.h_2 property, Object obj2) {
        x6.m_2.g(property, "property");
        // Each set replaces the reference; setting null clears it.
        this.reference = obj2 == null ? null : new WeakReference(obj2);
    }
}
