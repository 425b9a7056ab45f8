package ru.vellanix.apps.khl.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleUtils {
    public static void addObserver( LifecycleOwner owner,  LifecycleObserver receiver) {
        owner.getLifecycle()
            .a(receiver);
    }

    /**
     * Receivers are added in the order given, both to the same Lifecycle instance, which is
     * fetched once.
     */
    public static void addObservers( LifecycleOwner owner,
                                    LifecycleObserver receiver1, LifecycleObserver receiver2) {
        Lifecycle lifecycle = owner.getLifecycle();
        lifecycle.a(receiver1);
        lifecycle.a(receiver2);
    }
}
