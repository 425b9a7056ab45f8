/*
 * Declares the calendar screen's contracts. The View forwards user actions to the Presenter. The
 * Presenter asks the Model to load, filter or subscribe, and reacts to the Model's Rx observables.
 * It then has the ItemFactory turn events, subscriptions, loyalty-question state and teams into
 * list Items, which it pushes back through the View. The outer interface is package-private, so
 * only code in this package can implement or use these types.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Date;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.helpers.loyaltyquestion.LoyaltyQuestionState;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.NotificationSubscription;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

import rx.Observable;

interface CalendarContract {

    interface Presenter extends BasePresenter {
        void onScrollToStart();
        void onScrollToEnd();

        void onScrollToItemPosition(int itemPosition);

        void onRetryClick();

        /**
         * Item clicks and subscription-toggle clicks arrive separately for the same row type.
         */
        void onItemClick(Item item);

        void onItemSubscriptionClick(Item item);

        void onFilterClick();

        void onClearFilterClick();
        /**
         * Carries the full new filter selection, a set of team ids plus a date, matching the
         * arguments of Model.applyFilter.
         */
        void onFilterChanged(Set<Integer> teamIds, Date date);

        void onPastTabClick();
        void onCurrentTabClick();
        void onFutureTabClick();

        void onFavoriteTeamClick();

        void onLoyaltyQuestionPositiveButtonClick(int questionType);
        void onLoyaltyQuestionNegativeButtonClick(int questionType);
        void onLoyaltyQuestionShown();

        /**
         * Counterpart of View.requestDeviceId, reporting back to the presenter once an id is
         * available.
         */
        void onDeviceIdAssigned();
    }

    interface View extends BaseView<Presenter> {

        void showProgress();
        void showList();
        void showError(String text);
        void hideError();

        // Список событий
        int getFirstVisibleItemPosition();
        void scrollToItemPosition(int position, final boolean isInBounds);

        /**
         * The new list arrives with a DiffUtil result, so the view can dispatch incremental
         * adapter updates instead of a full refresh.
         */
        void setItems(List<Item> items, DiffUtil.DiffResult diffResult);

        void setFilterHint(String hint);
        void setNowItemsCount(int count);

        void setPastTabSelected();
        void setCurrentTabSelected();
        void setFutureTabSelected();


        /*
         * Фильтр. Начало
         */

        String getFiltersTitle();
        String getFiltersSubtitle();

        void clearSelectedTeam();
        void setSelectedTeam(String text, String imageUrl);

        void clearSelectedTab();

        void setSelectedAllFavouriteTeams();

        /*
           Фильтр. Окончание
         */


        void requestDeviceId();

        /*
        * Подписка. Начало
        */

        void showSubscriptionNotification();
        void showUnsubscriptionNotification();

        /*
        * Подписка. Окончание
        */

        void showEmptyText();

        void setTodayDate(String date);
    }

    interface Model {

        void requestItemsIfEmpty();

        /**
         * Loading is directional, from the start or the end of the list, with a flag marking
         * whether this is the first request.
         */
        void requestItemsFromStart(final boolean isFirstRequest);
        void requestItemsFromEnd(final boolean isFirstRequest);

        void applyFilter(Set<Integer> teamIds, Date date);

        void clearFilter();

        /**
         * The answer is reduced to positive or negative; hiding and marking as shown are separate
         * calls.
         */
        void setLoyaltyQuestionAnswer(boolean isPositive);

        void hideLoyaltyQuestion();

        /**
         * start and stop bracket the period during which the model is active.
         */
        void start();

        void stop();

        void setLoyaltyQuestionShown();

        void updateUserData();

        /*
         * Колбеки.
         */

        Observable<EventNotificationsStatus> eventNotificationStatuses();
        /**
         * The model reports results through these Rx streams rather than calling the presenter, so
         * the presenter must subscribe to receive updates.
         */
        Observable<LoyaltyQuestionNotification> loyaltyQuestionNotification();
        Observable<EventNotification> eventNotification();
        Observable<SubscriptionNotification> subscriptionNotification();
        Observable<TeamNotification> favoriteTeamNotification();

        /**
         * Subscribe and unsubscribe return a boolean result directly instead of through an
         * observable.
         */
        boolean subscribeNotificationsForEvent(long eventId);

        boolean unsubscribeNotificationsForEvent(long eventId);
    }

    interface ItemFactory {

        /**
         * Loading placeholders and error rows are built separately for each end of the list, with
         * the error items carrying the failure that occurred.
         */
        Item createStartProgress();
        Item createEndProgress();

        Item createStartError(Throwable throwable);
        Item createEndError(Throwable throwable);

        /**
         * Builds all content rows in one call from events, the user's notification subscriptions,
         * loyalty-question state and teams.
         */
        List<Item> createContent(List<Event> events, List<NotificationSubscription> notifications,
                                 LoyaltyQuestionState state, List<Team> teams);

    }
}
