/*
 * Groups the menu screen's roles. The presenter takes clicks and a router, and the view shows
 * items, the season label and team customization. The router opens each destination, and the model
 * exposes items, tournament and team URIs as observables, with start and stop bracketing its
 * subscriptions.
 */
package ru.vellanix.apps.khl.screens.menu;

import android.net.Uri;

import java.util.List;

import ru.vellanix.apps.khl.screens.menu.entities.Item;
import ru.vellanix.apps.khl.screens.mvp.BasePresenter;
import ru.vellanix.apps.khl.screens.mvp.BaseView;

import rx.Observable;

public interface MenuContract {
    interface Presenter extends BasePresenter {
        void setRouter(MenuContract.Router router);

        void setSelectedItem(int itemId);

        void onItemClick(Item item);

        void onSeasonClick();
    }

    interface View extends BaseView<Presenter> {
        void setItems(List<Item> items);

        void showSeason(String season, boolean enabled);

        void showNoSeason();
        
        void setCustomizationTeamId(int teamId);
    }

    interface Router {
        void openTournamentSelector();

        void openCalendar();

        void openFeed();

        void openTable();

        void openClubs();

        void openPlayers();

        void openStats();

        void openAbout();

        void openSettings();

        /**
         * The team id is a string that is handed on to the destination screen's parameters.
         */
        void openAboutTeam(String teamId);

        void openTickets(String teamId);
    }

    interface Model {
        void start();

        void stop();

        /**
         * In MenuModel this stores the id and makes the item list rebuild and re-emit.
         */
        void selectItem(int itemId);

        int getSelectedItemId();

        Observable<List<Item>> menuItems();

        Observable<Uri> aboutTeamPageUri();

        Observable<Uri> ticketsPageUri();

        Observable<TournamentNotification> currentTournament();

        /**
         * Called after the tournament changes, so the model re-reads it and emits it again on
         * currentTournament.
         */
        void onTournamentChanged();

        Observable<Integer> customizationTeamId();
    }
}
