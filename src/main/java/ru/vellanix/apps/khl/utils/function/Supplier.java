/*
 * Yields a value of type T when called, taking no argument.
 */
package ru.vellanix.apps.khl.utils.function;

public interface Supplier<T> {
    T get();
}
