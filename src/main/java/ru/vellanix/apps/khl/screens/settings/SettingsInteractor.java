/*
 * Data access for the settings presenter: a stream of common-data notifications, a stream of the
 * selected tournament id, a way to retry after an error, and helpers that pull favourite teams and
 * a tournament out of a CommonData snapshot.
 */
package ru.vellanix.apps.khl.screens.settings;

import java.util.List;

import rx.Observable;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;

public interface SettingsInteractor {

    void refresh();

    List<Team> getFavoriteTeams(CommonData commonData);

    /**
     * A tournamentId of -1 means none is selected and yields null in the implementation.
     */
    Tournament getTournament(CommonData commonData, int tournamentId);

    Observable<Integer> getConfigStream();
    Observable<DataNotification> getDataStream();

}
