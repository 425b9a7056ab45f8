/*
 * Lets the model call back to its host: a refresh hook and an observable of game items.
 */
package ru.vellanix.apps.khl.screens.game.fun;

public interface FunCallback {
    void refresh();
    rx.Observable getItems();
}
