/*
 * A callback that takes no arguments and returns nothing.
 */
package ru.vellanix.apps.khl.utils.function;

public interface Action {
    void run();
}
