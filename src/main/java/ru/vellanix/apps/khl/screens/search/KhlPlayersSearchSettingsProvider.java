/*
 * Works out which team ids the players search filters by, from three sources: a set saved in the
 * default shared preferences, an in-memory session set, and the customization team id from
 * PreferenceStore. teams() re-emits whenever any source changes. When the customization id is
 * Integer.MIN_VALUE the saved set wins; otherwise the session set wins, falling back to the
 * customization team alone. setTeams writes to whichever store teams() currently reads, and
 * resetTeams clears both.
 */
package ru.vellanix.apps.khl.screens.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.collection.ArraySet;
import androidx.core.util.ObjectsCompat;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.util.Collections;
import java.util.Set;

import prefs.PreferenceStore;

import rx.Completable;
import rx.Emitter;
import rx.Observable;

public final class KhlPlayersSearchSettingsProvider implements PlayersSearchSettingsProvider {

    private static final String TAG = "KhlPlayersSearchSettingsProvider";
    private static final String TEAMS_KEY = TAG + '.' + "teams";

    /**
     * Empty marker for "no session choice"; every check against it uses ==, so some other empty
     * set does not count as unset.
     */
    private static final Set<Integer> NO_VALUE = new ArraySet<>();
    /**
     * Static, so every instance in the process shares the session choice, and it is never written
     * to preferences.
     */
    private static final BehaviorRelay<Set<Integer>> mSessionTeamsRelay = BehaviorRelay.create(NO_VALUE);

    private final SharedPreferences mPreferences;
    private final PreferenceStore mCustomizationProvider;

    public KhlPlayersSearchSettingsProvider(Context context, PreferenceStore customizationProvider) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mCustomizationProvider = customizationProvider;
    }

    @Override
    public Observable<Set<Integer>> teams() {
        return Observable.combineLatest(
                persistenetTeams(),
                sessionTeams(),
                mCustomizationProvider.observeTeamId(),
                this::selectTeamIds);
    }

    @Override
    public Completable resetTeams() {
        return Completable.fromAction(() -> {
            // Both stores are cleared: the relay goes back to the marker, and saving ALL_TEAMS
            // removes the preference key, so later reads fall back to ALL_TEAMS.
            mSessionTeamsRelay.call(NO_VALUE);
            savePersistentTeams(ALL_TEAMS);
        });
    }

    /**
     * The starting value is read when this method runs, not at subscription, and
     * distinctUntilChanged drops reads equal to the previous set.
     */
    private Observable<Set<Integer>> persistenetTeams() {
        return Observable.<String>create(emitter -> {
                    // Only changes to TEAMS_KEY pass; LATEST backpressure keeps just the newest
                    // pending key, which is enough because each one is mapped to a fresh read.
                    SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, key) -> {
                        if (ObjectsCompat.equals(TEAMS_KEY, key)) {
                            emitter.onNext(key);
                        }
                    };
                    mPreferences.registerOnSharedPreferenceChangeListener(listener);
                    emitter.setCancellation(() -> mPreferences.unregisterOnSharedPreferenceChangeListener(listener));
                }, Emitter.BackpressureMode.LATEST)
                .map(k -> getTeams())
                .startWith(getTeams())
                .distinctUntilChanged();
    }

    /**
     * Worked cases: relay {3,4} gives {3,4} whatever the id; relay unset and id 7 gives {7}; relay
     * unset and id MIN_VALUE gives the marker, which the final map turns into ALL_TEAMS.
     */
    private Observable<Set<Integer>> sessionTeams() {
        Observable<Set<Integer>> customizationTeamId = mCustomizationProvider.observeTeamId()
                .map(id -> id == Integer.MIN_VALUE ? NO_VALUE : Collections.singleton(id));

        return Observable.combineLatest(mSessionTeamsRelay, customizationTeamId, this::selectSessionTeamIds)
                .map(ids -> ids == NO_VALUE ? ALL_TEAMS : ids);
    }

    private Set<Integer> selectSessionTeamIds(Set<Integer> rawSessionTeamIds, Set<Integer> customizationTeamIds) {
        return rawSessionTeamIds == NO_VALUE ? customizationTeamIds : rawSessionTeamIds;
    }

    @Override
    public Completable setTeams(Set<Integer> teamIds) {
        // Only the first current customization id is read: MIN_VALUE means the saved set is the
        // active source, so teamIds are persisted; any other id sends them to the session relay.
        return mCustomizationProvider.observeTeamId().first()
                .map(id -> id == Integer.MIN_VALUE)
                .doOnNext(persistent -> saveTeams(persistent, teamIds))
                .toCompletable();
    }

    private Set<Integer> getTeams() {
        // A missing key yields ALL_TEAMS; otherwise each stored string is parsed back to an int,
        // and a non-numeric entry throws NumberFormatException.
        Set<String> ids = mPreferences.getStringSet(TEAMS_KEY, null);
        if (ids == null) {
            return ALL_TEAMS;
        }
        return Observable.from(ids)
                .map(Integer::parseInt)
                .toList()
                .map(ArraySet::new)
                .toBlocking()
                .first();
    }

    private void saveTeams(boolean persistent, Set<Integer> teamIds) {
        if (persistent) {
            savePersistentTeams(teamIds);
        } else {
            saveSessionTeams(teamIds);
        }
    }

    private void saveSessionTeams(Set<Integer> teamIds) {
        mSessionTeamsRelay.call(teamIds);
    }

    private void savePersistentTeams(Set<Integer> teamIds) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // ALL_TEAMS (by identity) and an empty set both remove the key, so both read back as
        // ALL_TEAMS; apply() writes asynchronously and still notifies the listener in
        // persistenetTeams.
        if (teamIds == ALL_TEAMS || teamIds.isEmpty()) {
            editor.remove(TEAMS_KEY).apply();
        } else {
            editor.putStringSet(
                    TEAMS_KEY,
                    Observable.from(teamIds)
                            .map(String::valueOf)
                            .toList()
                            .map(ArraySet::new)
                            .toBlocking()
                            .first())
                    .apply();
        }
    }

    private Set<Integer> selectTeamIds(
            Set<Integer> persistent,
            Set<Integer> session,
            int customisationTeamId) {

        return customisationTeamId == Integer.MIN_VALUE ? persistent : session;
    }
}
