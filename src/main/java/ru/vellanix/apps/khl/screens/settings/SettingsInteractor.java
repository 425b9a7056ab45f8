package ru.vellanix.apps.khl.screens.settings;

import java.util.List;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;

/**
 * Data source for the settings screen.
 */
public interface SettingsInteractor {

    void refresh();

    List<Team> getFavoriteTeams(CommonData commonData);

    /**
     * Returns null when there is no selected tournament.
     */
    Tournament getTournament(CommonData commonData, int tournamentId);

    x9.e_2 getConfigStream();
    x9.e_2 getDataStream();

}
