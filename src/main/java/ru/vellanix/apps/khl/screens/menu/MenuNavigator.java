package ru.vellanix.apps.khl.screens.menu;

/**
 * One entry point per menu destination; tables and games are told apart by a string key.
 */
public interface MenuNavigator {
    void openCalendar();

    void openNews();

    void openTable(String alias);

    void openVideos();

    void openTeams();

    void openPlayers();

    void openSettings();

    void openGames(String gameType);

    void openAbout();

    void openFavorites();

    void openProfile();
}
