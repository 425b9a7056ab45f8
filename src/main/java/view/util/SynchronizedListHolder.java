/*
 * Keeps a list whose add and remove lock on the list itself; getItems returns the live list
 * without locking, so readers need to synchronize on it too.
 */
package view.util;

import java.util.ArrayList;
import java.util.List;

public final class SynchronizedListHolder {
    private final List<Object> items = new ArrayList<>();

    public final void add(Object obj) {
        synchronized (this.items) {
            getItems().add(obj);
        }
    }

    public final List getItems() {
        return this.items;
    }

    public final void remove(Object obj) {
        synchronized (this.items) {
            getItems().remove(obj);
        }
    }
}
