/*
 * A one-method callback that receives an int index from its caller.
 */
package ru.vellanix.apps.khl.utils;

public interface IndexCallback {
    void onIndex(int index);
}
