package ru.vellanix.apps.khl.storage;

import ru.vellanix.apps.khl.model.Player;

/**
 * Process-wide cache of the players list of the current tournament; null when not loaded.
 */
public final class PlayersDataStorage {

    private static volatile Player[] sPlayers;

    private PlayersDataStorage() {
    }

    public static Player[] getPlayers() {
        return sPlayers;
    }

    public static void setPlayers(Player[] players) {
        sPlayers = players;
    }
}
