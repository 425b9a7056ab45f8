/*
 * Declares the three roles of the feed screen. The View shows loading, content, empty and error
 * states, team images and new-item cues, and sets the list it displays. The Presenter takes user
 * actions such as swipe refresh, paging, item, media, filter and my-team clicks. The Model holds
 * filters and favourite teams and exposes changing data as RxJava observables. The View is tied to
 * its Presenter through BaseView's type parameter.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.Date;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.feed.entities.EventNotificationsStatus;
import ru.vellanix.apps.khl.screens.feed.entities.Item;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItem;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import ru.vellanix.apps.khl.screens.filters.FilterEvent;
import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

import rx.Observable;

public interface FeedContract {

    interface View extends BaseView<Presenter> {

        void showSubscriptionNotification();

        void showUnsubscriptionNotification();

        void showAllMyTeamsSelected();

        void showMyTeamImage(String teamImg);

        void clearMyTeamImage();

        /**
         * The Presenter side offers onDeviceIdAssigned as the matching callback once an id is
         * available.
         */
        void requestDeviceId();

        String getFiltersTitle();

        String getFiltersSubtitle();

        void showNewItemsNotification();

        void hideNewItemsNotification();

        void setAllowSwipeRefresh(boolean isAllowed);

        void showProgress();

        void showContent();

        void showRefreshingContent();

        void showNoContent();

        void showRefreshingNoContent();

        void goToFirstItem(boolean immediate);

        void showError(String error);

        /**
         * Receives the whole list of Item rows at once rather than incremental changes.
         */
        void setContent(List<Item> content);

    }

    interface Presenter extends BasePresenter {

        void onTopItemVisible();

        void onSwipeRefresh();

        void onRetryClick();

        void onNewItemsNotificationClick();

        void getMoreItems();

        void onItemClick(Item item);

        void onItemSubscriptionClick(Item item);

        void onItemMediaClick(TweetItem tweetItem, TweetItemData.MediaItem mediaItem);

        void onFilterEvent(FilterEvent event);

        void onDeviceIdAssigned();

        void onMyTeamBtnClick();

        void onFiltersBtnClick();

    }

    interface Model {

        void start();

        void stop();

        Observable<Set<Team>> selectedTeams();

        FilterSettings getFilters();

        Observable<Boolean> hasNewData();

        void markNewDataAsRead();

        /**
         * Takes raw team ids as an int array, while selectedTeams reports Team objects.
         */
        void onMyTeamsChanged(int[] favoriteTeamsIds);

        Event getEvent(int eventId);

        void requestUpdateFeed();

        void getMoreItems();

        /**
         * Replaces date, team and type filters in one call; getFilters reads them back as a
         * FilterSettings.
         */
        void setFilters(Date date, Set<Integer> teams, Set<FeedItem.Type> types);

        boolean isFullSetOfFavouriteTeams(Set<Team> if4TeamSet);

        boolean hasFavouriteTeams();

        void nextFavouriteTeam();

        Observable<Boolean> updateAllowances();

        Observable<EventNotificationsStatus> eventNotificationStatuses();

        Observable<DataNotification> dataNotifications();

        /**
         * Returns its result as a plain boolean, unlike the observable streams above, so the
         * caller gets it at once.
         */
        boolean subscribeNotificationsForEvent(long eventId);

        boolean unsubscribeNotificationsForEvent(long eventId);

        void updateUserData();

    }

}
