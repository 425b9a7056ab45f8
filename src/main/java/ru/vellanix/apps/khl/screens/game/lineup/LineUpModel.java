/*
 * Keeps the latest game event, publishes each update to observers and can request a reload.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import app.game.GameItem;

interface LineUpModel {

    int getEventId();

    void refresh();

    rx.Observable observe();

    void update(GameItem gameItem);
}
