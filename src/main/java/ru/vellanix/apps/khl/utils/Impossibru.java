package ru.vellanix.apps.khl.utils;

/**
 * Thrown from the private constructors of classes that must never be instantiated.
 */
public final class Impossibru extends AssertionError {
    public Impossibru() {
        super("No instances");
    }
}
