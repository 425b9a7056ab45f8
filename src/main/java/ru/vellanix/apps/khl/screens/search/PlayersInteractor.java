/*
 * Source of the players search state, driven by the query, by clearing the search and by start and
 * stop.
 */
package ru.vellanix.apps.khl.screens.search;

import rx.Observable;

public interface PlayersInteractor {

    Observable observePlayers();

    boolean applyQuery(String value);

    void start();

    void stop();

    void clearSearch();
}
