/*
 * Contract of the players search screen, split into three roles. The view takes display calls, the
 * presenter takes user actions such as query edits and clicks, and the model takes queries and
 * reports results as a stream of state snapshots.
 */
package ru.vellanix.apps.khl.screens.search;

import androidx.annotation.Nullable;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

import rx.Observable;

public interface PlayersSearchContract {

    interface View extends BaseView<Presenter> {

        void setItems(List<PlayerItem> items, boolean notifyDataSetChanged);

        void showProgress();

        void showContent();

        void showNoContent();

        void showError(String message);

        void clearQuery();

        void setEnabledQueryModification(boolean isEnabled);

        void showSelectedTeamImage(String imageUrl);

        void showAllTeamsSelected();
    }

    interface Presenter extends BasePresenter {

        void onQueryChanged(@Nullable String query);

        void onItemClick(PlayerItem item);

        void onErrorMessageClick();

        void onClearQueryClick();

        void onTeamButtonClick();
    }

    interface Model {

        // Sets query returns true if it has been applied
        boolean setQuery(@Nullable String query);

        void forceReload();

        /**
         * Each emission is a whole ModelStateNotification, so a subscriber can render from the
         * latest one alone.
         */
        Observable<ModelStateNotification> modelStateNotifications();

        void start();

        void stop();
    }

}
