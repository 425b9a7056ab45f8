/*
 * Declares the four roles of the fun screen: a view that shows items, refresh state, the game
 * score and voting errors; a presenter that takes user actions; a model that exposes event,
 * subscription, vote and feed streams plus commands; and a delegate through which the host
 * supplies the game item and subscription toggling.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Vote;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import ru.vellanix.apps.khl.screens.game.GameItem;
import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

import rx.Completable;
import rx.Observable;

/* package */ interface FunContract {

    interface View extends BaseView<Presenter> {

        void setItems(List<Item> newItems, List<Item> oldItems);

        void setRefreshing(boolean refreshing);

        void showGameScore(Event gameEvent, boolean hasSubscriptions);

        void showVotingError(String message);

    }

    interface Presenter extends BasePresenter {

        void onItemClick(Item item);

        void onVoteForTeamAClick();

        void onVoteForTeamBClick();

        void onTweetContentClick(TweetItemData tweet, TweetItemData.MediaItem media);

        void onSubscriptionToggleClick();

        void onCategoriesSelectionChanged(final Set<String> categories);

        void onSwipeRefresh();

        void requestMoreItems();

    }

    interface Model {

        Observable<Event> event();

        Observable<Boolean> hasSubscriptions();

        Observable<Vote> votes();

        Observable<Feed> feed();

        void toggleSubscription();

        void forceUpdateFeedItems();

        void forceUpdateVotes();

        void requestNextFeedItems();

        void setSelectedFeedCategories(final Set<String> categories);

        /**
         * Voting returns a Completable, so callers learn of success or failure by subscribing to
         * it.
         */
        Completable vote(Side side);

        /**
         * The saved state is typed Object, so restoreState gets back whatever saveModelState
         * produced with no compile-time type check.
         */
        Object saveModelState();

        void restoreState(Object state);

    }

    interface ModelDelegate {

        Observable<GameItem> gameItem();

        void toggleSubscriptions();

    }

}
