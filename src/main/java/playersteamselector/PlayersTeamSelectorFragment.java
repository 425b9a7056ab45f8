/*
 * In onCreate, builds a StandingsPresenter over this fragment, with the nested Selection supplying
 * the selection logic. Teams come from the network client for the picked stage. The starting
 * selection is read from the player search settings, and the chosen set of team ids is written
 * back to them.
 */
package playersteamselector;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Set;

import app.khl.standings.StandingsPresenter;
import app.khl.teamselect.BaseStandingsFragment;
import app.khl.teamselect.MultiSelectPresenter;
import di.AppComponent;
import di.AppComponents;
import ru.vellanix.apps.khl.widgets.errors.DefaultMessageMaker;
import network.NetworkClient;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.search.SearchSettings;
import ru.vellanix.apps.khl.screens.search.SharedPreferencesSearchSettings;
import rx.Completable;
import rx.Single;

/**
 * The team filter of the player search: the project's team picker over the search settings.
 */
public final class PlayersTeamSelectorFragment extends BaseStandingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used so the settings and the message maker hold no reference
        // to the hosting activity.
        Context context = requireContext().getApplicationContext();
        AppComponent component = AppComponents.from(context);
        SearchSettings settings = new SharedPreferencesSearchSettings(context, component.preferenceStore());
        new StandingsPresenter(this, new Selection(component.networkClient(), settings), new DefaultMessageMaker(context));
    }

    private static final class Selection extends MultiSelectPresenter {
        private final NetworkClient networkClient;
        private final SearchSettings settings;

        Selection(NetworkClient networkClient, SearchSettings settings) {
            // MULTIPLE lets the user tick several teams, matching the set of ids the search
            // settings keep.
            super(SelectionMode.MULTIPLE);
            this.networkClient = networkClient;
            this.settings = settings;
        }

        @Override
        protected Single<List<Team>> loadTeams() {
            // getTeams lists only the teams of the picked stage, not every team the API knows.
            return networkClient.getTeams();
        }

        @Override
        protected Single<Set<Integer>> teamsSource() {
            // Only the first value is taken, so the selection is read once as the starting state
            // and later changes to the settings do not reset it; if the stream completes empty,
            // the Single fails.
            return settings.observeTeams().first().toSingle();
        }

        @Override
        protected Completable saveSelection(Set<Integer> selection) {
            return settings.saveTeams(selection);
        }
    }
}
