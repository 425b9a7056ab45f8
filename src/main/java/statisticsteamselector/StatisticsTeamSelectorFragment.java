/*
 * Shows the shared team picker for the leaders filter, allowing only one team. onCreate builds a
 * StandingsPresenter over a Selection that offers every team from the network, preselects the
 * current filter from StatisticsCache and saves the choice back into it. The cache writes the same
 * default-preferences key that every StatisticsCache listens to, so other instances pick up the
 * saved choice.
 */
package statisticsteamselector;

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
import rx.Completable;
import rx.Single;
import statistics.StatisticsCache;

/**
 * The team filter of the leaders statistics: the project's team picker over the statistics team
 * cache; one team at a time.
 */
public final class StatisticsTeamSelectorFragment extends BaseStandingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache registers a preference listener, so it is built on the application context
        // rather than the activity.
        Context context = requireContext().getApplicationContext();
        AppComponent component = AppComponents.from(context);
        StatisticsCache cache = new StatisticsCache(context, component.preferenceStore());
        new StandingsPresenter(this, new Selection(component.networkClient(), cache), new DefaultMessageMaker(context));
    }

    private static final class Selection extends MultiSelectPresenter {
        private final NetworkClient networkClient;
        private final StatisticsCache cache;

        Selection(NetworkClient networkClient, StatisticsCache cache) {
            // Single mode limits the choice to one team.
            super(SelectionMode.SINGLE);
            this.networkClient = networkClient;
            this.cache = cache;
        }

        @Override
        protected Single<List<Team>> loadTeams() {
            return networkClient.getTeams();
        }

        @Override
        protected Single<Set<Integer>> teamsSource() {
            // first() takes only the current filter, so changes made elsewhere while the picker is
            // open do not change its preselection.
            return cache.teams().first().toSingle();
        }

        @Override
        protected Completable saveSelection(Set<Integer> selection) {
            // Stores the ids as strings in preferences and pushes them to this cache's relay.
            return cache.setTeams(selection);
        }
    }
}
