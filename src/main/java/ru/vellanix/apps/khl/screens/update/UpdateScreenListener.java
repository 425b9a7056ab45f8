/*
 * Actions the update presenter asks of its host: opening the store page or dismissing.
 */
package ru.vellanix.apps.khl.screens.update;

public interface UpdateScreenListener {

    void openStore();

    void dismiss();
}
