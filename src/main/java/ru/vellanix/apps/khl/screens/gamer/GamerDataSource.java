package ru.vellanix.apps.khl.screens.gamer;

import ru.vellanix.apps.khl.model.Quote;

import reactive.FeedPage;

/**
 * Quote lookups by position may return null; the presenter ignores those.
 */
public interface GamerDataSource {

    Quote getQuote(int position);

    void refresh();

    FeedPage observePlayerData();

    void start();

    void stop();
}
