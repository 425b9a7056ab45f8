/*
 * Callback through which the model asks its owner for a reload.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

interface Reloader {

    void reload();
}
