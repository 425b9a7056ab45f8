/*
 * Presenter contract for the club screen. start and stop are bound to ON_START and ON_STOP when
 * the presenter observes a lifecycle. The other methods handle retry, refresh, and opening a team,
 * link, feed item or player.
 */
package ru.vellanix.apps.khl.screens.myclub;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface MyClubPresenterApi extends BasePresenter {

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void retry();

    void refresh();

    void openTeam(Team team);

    void openLink(String url);

    void openFeedItem(FeedItem item);

    void openPlayer(Player player);
}
