package ru.vellanix.apps.khl.screens.search;

import reactive.FeedPage;

public interface PlayersInteractor {

    FeedPage observePlayers();

    /**
     * A true result makes the presenter scroll the next shown list to the top.
     */
    boolean applyQuery(String value);

    void start();

    void stop();

    void clearSearch();
}
