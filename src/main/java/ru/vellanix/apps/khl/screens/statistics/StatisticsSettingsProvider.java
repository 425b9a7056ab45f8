/*
 * Keeps the set of team ids chosen for statistics in two places and exposes them as one stream.
 * When the customization store reports Integer.MIN_VALUE as the team id, the choice lives in
 * SharedPreferences and survives restarts. For any other team id it lives in a static relay that
 * every instance shares for the life of the process. teams() combines both sources with the
 * current team id and picks one, setTeams() reads the team id once to decide where to write, and
 * resetTeams() clears both. NO_VALUE and ALL_TEAMS are recognised by identity, not by their
 * contents.
 */
package ru.vellanix.apps.khl.screens.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.collection.ArraySet;
import androidx.core.util.ObjectsCompat;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.Collections;
import java.util.Set;

import prefs.PreferenceStore;
import ru.vellanix.apps.khl.screens.search.PlayersSearchSettingsProvider;

import rx.Completable;
import rx.Emitter;
import rx.Observable;

public final class StatisticsSettingsProvider implements PlayersSearchSettingsProvider {

    private static final String TAG = "StatisticsSettingsProvider";

    private final static String TEAMS_KEY = TAG + ".teams";

    /**
     * Marks "no session choice". Checks against it use ==, so a different empty set passed in is
     * not treated as this marker.
     */
    private final static Set<Integer> NO_VALUE = new ArraySet<>();

    /**
     * Static, so a session choice made through one instance is seen by all others until the
     * process ends. It starts at NO_VALUE.
     */
    private static final BehaviorRelay<Set<Integer>> mSessionTeamsRelay = BehaviorRelay.create(NO_VALUE);

    private final SharedPreferences mPreferences;
    private final PreferenceStore mCustomizationProvider;

    public StatisticsSettingsProvider(Context context, PreferenceStore customizationProvider) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mCustomizationProvider = customizationProvider;
    }

    @Override
    public Observable<Set<Integer>> teams() {

        // Example: team id MIN_VALUE with stored {3,12} gives {3,12}. Team id 7 with no session
        // choice gives {7}.
        return Observable.combineLatest(persistenetTeams(), sessionTeams(), mCustomizationProvider.observeTeamId(),
                this::selectTeamIds);
    }

    /**
     * Метод сброса настроек команд.
     */
    @Override
    public Completable resetTeams() {
        return Completable.fromAction(() -> {
            // сбросим выбор текущей сессии
            mSessionTeamsRelay.call(NO_VALUE);
            // сбросим постоянные настройки
            savePersistentTeams(ALL_TEAMS);
        });
    }


    /**
     * Emits the stored selection, then a fresh read each time the teams key changes, and
     * unregisters the listener when the subscriber unsubscribes. The first value is read when this
     * method is called, not at subscription, and equal consecutive sets are dropped.
     */
    private Observable<Set<Integer>> persistenetTeams() {

        return Observable.<String>create(emitter -> {

            SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> {
                if (ObjectsCompat.equals(TEAMS_KEY, key)) {
                    emitter.onNext(key);
                }
            };
            mPreferences.registerOnSharedPreferenceChangeListener(listener);
            emitter.setCancellation(() ->
                    mPreferences.unregisterOnSharedPreferenceChangeListener(listener));

        }, Emitter.BackpressureMode.LATEST)
                .map(key -> getTeams())
                .startWith(getTeams())
                .distinctUntilChanged();
    }

    private Observable<Set<Integer>> sessionTeams() {

        Observable<Set<Integer>> customizationTeams = mCustomizationProvider
                .observeTeamId()
                .map(teamId -> {
                    boolean notSelected = teamId == Integer.MIN_VALUE;
                    return notSelected ? NO_VALUE : Collections.singleton(teamId);
                });

        // A session choice wins over the customization team, and if both are NO_VALUE the result
        // becomes ALL_TEAMS. Example: relay NO_VALUE with team 7 gives {7}, and relay {3,5} gives
        // {3,5}.
        return Observable.combineLatest(mSessionTeamsRelay, customizationTeams, this::selectSessionTeamIds)
                .map(teams -> teams == NO_VALUE ? ALL_TEAMS : teams);
    }

    private Set<Integer> selectSessionTeamIds(Set<Integer> sessionTeams, Set<Integer> customizationTeamID) {
        return sessionTeams == NO_VALUE ? customizationTeamID : sessionTeams;
    }

    @Override
    public Completable setTeams(Set<Integer> teams) {

        // Only the first team id is read, so the target is fixed at save time. MIN_VALUE writes to
        // preferences, and any other id writes only to the session relay.
        return mCustomizationProvider
                .observeTeamId()
                .first()
                .map(teamId -> teamId == Integer.MIN_VALUE)
                .doOnNext(isPersistent -> saveTeams(isPersistent, teams))
                .toCompletable();
    }

    private Set<Integer> getTeams() {

        // A missing key means all teams. Stored strings are parsed back to ints, and a non-numeric
        // entry makes parseInt throw.
        Set<String> teams = mPreferences.getStringSet(TEAMS_KEY, null);
        if (teams == null) {
            return ALL_TEAMS;
        }
        return Observable.from(teams)
                .map(Integer::parseInt)
                .toList()
                .map(ArraySet::new)
                .toBlocking()
                .first();
    }

    private void saveTeams(boolean isPersistent, Set<Integer> teams) {
        if (isPersistent) {
            savePersistentTeams(teams);
        } else {
            saveSessionTeams(teams);
        }
    }

    private void saveSessionTeams(Set<Integer> teams) {
        mSessionTeamsRelay.call(teams);
    }

    private void savePersistentTeams(Set<Integer> teams) {

        SharedPreferences.Editor editor = mPreferences.edit();
        // ALL_TEAMS (by identity) and an empty set both remove the key, so the next read returns
        // ALL_TEAMS rather than an empty set. Example: {3,12} is stored as {"3","12"}.
        if (teams == ALL_TEAMS || teams.isEmpty()) {
            editor.remove(TEAMS_KEY).apply();
        } else {
            Set<String> values = Observable.from(teams)
                    .map(String::valueOf)
                    .toList()
                    .map(ArraySet::new)
                    .toBlocking()
                    .first();
            // apply() writes in the background, and the change of this key triggers the listener
            // registered in persistenetTeams.
            editor.putStringSet(TEAMS_KEY, values).apply();
        }
    }

    private Set<Integer> selectTeamIds(
            Set<Integer> persistentTeamIds,
            Set<Integer> sessionTeamIds,
            int customizationTeamId) {

        boolean isPersistent = customizationTeamId == Integer.MIN_VALUE;
        return isPersistent ? persistentTeamIds : sessionTeamIds;
    }
}
