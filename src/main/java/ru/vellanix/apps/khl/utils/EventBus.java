/*
 * A single-element enum that holds one Otto Bus for the process; the static methods forward
 * posting, registration and unregistration to it.
 */
package ru.vellanix.apps.khl.utils;

import com.squareup.otto.Bus;

public enum EventBus {
    INSTANCE;

    private Bus mBus = new Bus();

    public static void post( Object event) {
        INSTANCE.mBus.post(event);
    }

    public static void register( Object subscriber) {
        INSTANCE.mBus.register(subscriber);
    }

    public static void unregister( Object subscriber) {
        INSTANCE.mBus.unregister(subscriber);
    }
}
