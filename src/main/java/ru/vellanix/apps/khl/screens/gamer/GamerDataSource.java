/*
 * Supplies the presenter with a player notification stream, quotes by list position, refresh and
 * start/stop.
 */
package ru.vellanix.apps.khl.screens.gamer;

import ru.vellanix.apps.khl.model.Quote;

import rx.Observable;

public interface GamerDataSource {

    Quote getQuote(int position);

    void refresh();

    Observable observePlayerData();

    void start();

    void stop();
}
