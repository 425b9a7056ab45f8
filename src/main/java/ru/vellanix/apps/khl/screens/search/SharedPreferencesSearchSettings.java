/*
 * Keeps the player search team filter in two places: an explicit selection held in a static
 * in-memory relay, and a saved id set in the default SharedPreferences. The id from
 * PreferenceStore.observeTeamId decides which applies: Integer.MIN_VALUE selects the saved set,
 * any other id selects the relay's selection, or a singleton of that id when no selection was
 * made. saveTeams sends new ids to the matching store by the same test, and observeTeams
 * recombines all three sources on every change.
 */
package ru.vellanix.apps.khl.screens.search;

import com.jakewharton.rxrelay.BehaviorRelay;
import rx.Completable;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import prefs.PreferenceStore;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import rx.Emitter;
import rx.Observable;

public final class SharedPreferencesSearchSettings implements SearchSettings {

    private static final String PREF_PLAYERS = "KhlPlayersSearchSettingsProvider.teams";
    /**
     * Marks "no explicit selection" and is compared with ==, so an empty set from a caller is a
     * real, empty selection, not this marker.
     */
    private static final Set UNSET_TEAMS = new androidx.collection.ArraySet();

    /**
     * Static, so every instance shares one selection; it lives only in memory and starts unset.
     */
    private static final BehaviorRelay teamsRelay = BehaviorRelay.create(UNSET_TEAMS);

    private final PreferenceStore teamIdSource;
    private final SharedPreferences preferences;

    public SharedPreferencesSearchSettings(@NonNull Context context, @NonNull PreferenceStore teamIdSource) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.teamIdSource = teamIdSource;
    }

    private Set loadSavedTeams() {
        // A missing key gives NO_TEAMS; stored strings are parsed back into Integer ids, and a
        // non-numeric entry makes Integer.parseInt throw.
        Set json = this.preferences.getStringSet(PREF_PLAYERS, null);
        if (json == null) {
            return NO_TEAMS; // guaranteed non-null
        }

        return (Set) Observable.from(json)
                .map(item -> Integer.parseInt((String) item))
                .toList()
                .map(items -> new androidx.collection.ArraySet((Collection) items))
                .toBlocking().first();
    }

    /**
     * Emits the saved id set at once and again after each change to PREF_PLAYERS;
     * distinctUntilChanged compares sets with equals, so saving the same ids again emits nothing.
     */
    private Observable observeSavedTeams() {
        // Emits the key whenever PREF_PLAYERS changes. The listener is unregistered through the
        // callback given to setCancellation.
        return Observable.create((e) -> {

                    SharedPreferences.OnSharedPreferenceChangeListener listener =
                            (preferences, key) -> {
                                if (java.util.Objects.equals(PREF_PLAYERS, key)) {
                                    ((Emitter) e).onNext(key);
                                }
                            };
                    this.preferences.registerOnSharedPreferenceChangeListener(listener);

                    ((Emitter) e).setCancellation(() -> this.preferences.unregisterOnSharedPreferenceChangeListener(listener));
                }, Emitter.BackpressureMode.LATEST)
                .map((key) -> loadSavedTeams())
                .startWith(Observable.just(loadSavedTeams()))
                .distinctUntilChanged();
    }

    private void saveToPreferences(Set items) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // An empty selection removes the key instead of storing an empty set, so it reads back as
        // NO_TEAMS.
        if (items == NO_TEAMS || items.isEmpty()) {
            editor.remove(PREF_PLAYERS).apply();
            return;
        }

        // SharedPreferences holds string sets, so ids are stored as text; e.g. {3, 12} is saved as
        // {"3", "12"}.
        Set saved = (Set) Observable.from(items)
                .map(team -> String.valueOf(team))
                .toList()
                .map(list -> new androidx.collection.ArraySet((Collection) list))
                .toBlocking().first();
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.putStringSet(PREF_PLAYERS, saved)
                .apply();

    }

    private void publishTeams(Set items) {
        teamsRelay.call(items);
    }

    private void applyTeams(boolean resetTeams, Set items) {
        if (resetTeams) {
            this.saveToPreferences(items);
        } else {
            this.publishTeams(items);
        }
    }

    private Set resolveTeams(Set filterTeams, Set favoritesTeams) {

        // e.g. with the relay still unset and the id from observeTeamId at 5, the result is {5}; a
        // relay selection of {2, 7} gives {2, 7} whatever that id is.
        Set result = filterTeams == UNSET_TEAMS ? favoritesTeams : filterTeams;

        return result;
    }

    private Set selectTeams(Set prefsTeams, Set filteredTeams, int favoritesId) {
        // MIN_VALUE is the same marker that saveTeams and observeMergedTeams test.
        if (favoritesId == Integer.MIN_VALUE) {
            return prefsTeams;
        }

        return filteredTeams;
    }


    private Observable observeMergedTeams() {
        // A real id becomes a one-element set, while MIN_VALUE becomes UNSET_TEAMS, which
        // resolveTeams passes on and the final map turns into NO_TEAMS.
        Observable favoritesAsFilter = teamIdSource.observeTeamId()
                .map(item -> (Integer) item == Integer.MIN_VALUE ? this.UNSET_TEAMS : Collections.singleton((Integer) item));


        return Observable.combineLatest(teamsRelay, favoritesAsFilter,
                        (filterTeams, favoritesTeams) -> resolveTeams((Set) filterTeams, (Set) favoritesTeams))
                .map(items -> items == this.UNSET_TEAMS ? NO_TEAMS : items);
    }

    @Override
    @NonNull
    public Completable clearTeams() {
        // Resets the in-memory selection and removes the saved ids; fromAction runs this only when
        // the Completable is subscribed.
        return Completable.fromAction(() -> {
            teamsRelay.call(UNSET_TEAMS);
            saveToPreferences(NO_TEAMS);
        });
    }

    @Override
    @NonNull
    public Completable saveTeams(@NonNull Set items) {
        // Takes only the current id through first(), then saves to preferences when it is
        // MIN_VALUE or publishes to the relay otherwise; nothing happens until the Completable is
        // subscribed.
        return this.teamIdSource.observeTeamId()
                .first()
                .map((id) -> (Integer) id == Integer.MIN_VALUE)
                .doOnNext((resetTeams) -> applyTeams(((Boolean) resetTeams).booleanValue(), items))
                .toCompletable();
    }

    @Override
    public Observable observeTeams() {

        // Nothing is emitted until all three sources have emitted once; after that, any change
        // reruns selectTeams with the latest value of each.
        return Observable.combineLatest(
                observeSavedTeams(),
                observeMergedTeams(),
                teamIdSource.observeTeamId(),
                (prefsTeams, filteredTeams, favoritesId) ->
                        selectTeams((Set) prefsTeams, (Set) filteredTeams, (Integer) favoritesId));
    }

}
