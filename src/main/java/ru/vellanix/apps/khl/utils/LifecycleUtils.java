/*
 * Shortcuts that register one or two LifecycleObservers on an owner's Lifecycle.
 */
package ru.vellanix.apps.khl.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleUtils {
    public static void addObserver( LifecycleOwner owner,  LifecycleObserver receiver) {
        owner.getLifecycle()
            .addObserver(receiver);
    }

    /**
     * The owner's Lifecycle is fetched once, and receiver1 is added before receiver2.
     */
    public static void addObservers( LifecycleOwner owner,
                                    LifecycleObserver receiver1, LifecycleObserver receiver2) {
        Lifecycle lifecycle = owner.getLifecycle();
        lifecycle.addObserver(receiver1);
        lifecycle.addObserver(receiver2);
    }
}
