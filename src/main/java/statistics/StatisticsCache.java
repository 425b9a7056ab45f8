package statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import prefs.PreferenceStore;
import rx.Completable;
import rx.Observable;

/**
 * The teams the leaders are filtered by. A saved choice wins; without one the user's team is used,
 * and with no team either the set is empty, which means all teams.
 */
public final class StatisticsCache {
    private static final String TEAMS_KEY = "StatisticsCache.teams";

    private final SharedPreferences preferences;
    private final PreferenceStore preferenceStore;
    private final BehaviorRelay<Set<Integer>> savedTeams;

    public StatisticsCache(Context context, PreferenceStore preferenceStore) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.preferenceStore = preferenceStore;
        this.savedTeams = BehaviorRelay.create(readTeams());
        // The team picker saves through its own cache: follow the preference.
        teamsListener = (prefs, key) -> {
            if (TEAMS_KEY.equals(key)) {
                savedTeams.call(readTeams());
            }
        };
        preferences.registerOnSharedPreferenceChangeListener(teamsListener);
    }

    /** Held here: the preferences keep their listeners weakly. */
    private final SharedPreferences.OnSharedPreferenceChangeListener teamsListener;

    public Observable<Set<Integer>> teams() {
        return Observable.combineLatest(savedTeams, preferenceStore.observeTeamId(),
                (saved, teamId) -> saved != null ? saved
                        : (Integer) teamId == Integer.MIN_VALUE ? Collections.<Integer>emptySet()
                        : Collections.singleton((Integer) teamId))
                .distinctUntilChanged();
    }

    public Completable setTeams(Set<Integer> teams) {
        return Completable.fromAction(() -> {
            Set<String> values = new HashSet<>();
            for (Integer id : teams) {
                values.add(String.valueOf(id));
            }
            preferences.edit().putStringSet(TEAMS_KEY, values).apply();
            savedTeams.call(new HashSet<>(teams));
        });
    }

    private Set<Integer> readTeams() {
        Set<String> values = preferences.getStringSet(TEAMS_KEY, null);
        if (values == null) {
            return null;
        }
        Set<Integer> teams = new HashSet<>();
        for (String value : values) {
            teams.add(Integer.parseInt(value));
        }
        return teams;
    }
}
