package ru.vellanix.apps.khl.screens.menu;

/**
 * One entry point per menu destination, as MenuRouter opens them.
 */
public interface MenuNavigator {
    void openHome();

    void openNews();

    void openUrl(String url);

    void openSchedule();

    void openStandings();

    void openTeams();

    void openPlayers();

    void openShare(String url);

    void openSettings();

    void openTickets();

    void openSupport();
}
