/*
 * A one-method interface whose implementers answer a back press with a boolean result.
 */
package ru.vellanix.apps.khl.utils;

public interface BackPressHandler {
    boolean onBackPressed();
}
