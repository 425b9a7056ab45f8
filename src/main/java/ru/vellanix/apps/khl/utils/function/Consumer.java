/*
 * Takes one value of type T and returns nothing.
 */
package ru.vellanix.apps.khl.utils.function;

public interface Consumer<T> {
    void accept(T value);
}
