/*
 * Tests one value of type T, answering true or false.
 */
package ru.vellanix.apps.khl.utils.function;

public interface Predicate<T> {
    boolean test(T value);
}
