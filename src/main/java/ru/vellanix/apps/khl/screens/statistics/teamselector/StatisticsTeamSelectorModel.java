/*
 * Backs the team selector with single selection. Teams come from the network client, and the
 * starting selection is the first value of the statistics settings stream. Saving goes to the same
 * settings provider, which decides at save time whether the choice is stored persistently or only
 * for the session.
 */
package ru.vellanix.apps.khl.screens.statistics.teamselector;

import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Team;
import network.NetworkClient;
import ru.vellanix.apps.khl.screens.statistics.StatisticsSettingsProvider;
import ru.vellanix.apps.khl.screens.teamselector.TeamSelectorModel;

import rx.Completable;
import rx.Single;

final class StatisticsTeamSelectorModel extends TeamSelectorModel {

    private final NetworkClient mTeamProvider;
    private final StatisticsSettingsProvider mSettingsProvider;

    public StatisticsTeamSelectorModel(NetworkClient teamProvider, StatisticsSettingsProvider settingsProvider) {
        super(SelectionType.SINGLE);
        mTeamProvider = teamProvider;
        mSettingsProvider = settingsProvider;
    }

    @Override
    protected Single<List<Team>> teams() {
        return mTeamProvider.getTeams();
    }

    @Override
    protected Single<Set<Integer>> initialSelection() {
        // first().toSingle() takes the current combined choice once, so later changes are not
        // pushed to the selector.
        return mSettingsProvider.teams()
                .first()
                .toSingle();
    }

    @Override
    protected Completable saveSelection(Set<Integer> ids) {
        return mSettingsProvider.setTeams(ids);
    }
}
