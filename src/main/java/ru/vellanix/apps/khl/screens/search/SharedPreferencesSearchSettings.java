package ru.vellanix.apps.khl.screens.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import favorites.PreferenceStore;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import x9.c_2;
import x9.e_2;

/**
 * Keeps the chosen team ids in the default shared preferences and merges them with the user's
 * favorite team.
 */
public final class SharedPreferencesSearchSettings implements SearchSettings {

    /**
     * Key of a string set that holds team ids as decimal strings.
     */
    private static final String PREF_PLAYERS = "KhlPlayersSearchSettingsProvider.teams";
    /**
     * Sentinel for "nothing published yet", compared only by identity. It is never written to
     * preferences.
     */
    private static final Set UNSET_TEAMS = new n.b_2();

    /**
     * Static, so every instance shares the published selection.
     */
    private static final F4.a_2 teamsRelay = F4.a_2.g1(UNSET_TEAMS);

    private final PreferenceStore teamIdSource;
    private final SharedPreferences preferences;

    public SharedPreferencesSearchSettings(@NonNull Context context, @NonNull PreferenceStore teamIdSource) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.teamIdSource = teamIdSource;
    }

    /**
     * A missing key gives NO_TEAMS. A stored value that is not an int makes parseInt throw
     * NumberFormatException.
     */
    private Set loadSavedTeams() {
        Set json = this.preferences.getStringSet(PREF_PLAYERS, null);
        if (json == null) {
            return NO_TEAMS; // guaranteed non-null
        }

        return (Set) e_2.U(json)
                .d0(item -> Integer.parseInt((String) item))
                .Y0()
                .d0(items -> new n.b_2((Collection) items))
                .W0()
                .b();
    }

    private e_2 observeSavedTeams() {
        // Emits the key whenever PREF_PLAYERS changes. The listener is unregistered through the
        // callback given to f.
        return e_2.s((e) -> {

                    SharedPreferences.OnSharedPreferenceChangeListener listener =
                            (preferences, key) -> {
                                if (B.c_2.a(PREF_PLAYERS, key)) {
                                    ((c_2) e).g(key);
                                }
                            };
                    this.preferences.registerOnSharedPreferenceChangeListener(listener);

                    ((c_2) e).f(() -> this.preferences.unregisterOnSharedPreferenceChangeListener(listener));
                }, c_2.a_2.LATEST)
                .d0((key) -> loadSavedTeams())
                .A0(loadSavedTeams())
                .E();
    }

    private void saveToPreferences(Set items) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // An empty set removes the key, so a later loadSavedTeams returns NO_TEAMS rather than a
        // parsed empty set.
        if (items == NO_TEAMS || items.isEmpty()) {
            editor.remove(PREF_PLAYERS).apply();
            return;
        }

        Set saved = (Set) e_2.U(items)
                .d0(team -> String.valueOf(team))
                .Y0()
                .d0(list -> new n.b_2((Collection) list))
                .W0()
                .b();
        editor.putStringSet(PREF_PLAYERS, saved)
                .apply();

    }

    private void publishTeams(Set items) {
        teamsRelay.b(items);
    }

    /**
     * With no favorite team the selection is persisted. Otherwise it is only published in memory
     * and not written.
     */
    private void applyTeams(boolean resetTeams, Set items) {
        if (resetTeams) {
            this.saveToPreferences(items);
        } else {
            this.publishTeams(items);
        }
    }

    private Set resolveTeams(Set filterTeams, Set favoritesTeams) {

        // A published selection wins. The favorite team is used only while nothing is published.
        Set result = filterTeams == UNSET_TEAMS ? favoritesTeams : filterTeams;

        return result;
    }

    private Set selectTeams(Set prefsTeams, Set filteredTeams, int favoritesId) {
        // A favorite id of Integer.MIN_VALUE means no favorite team, and then the saved
        // preferences decide.
        if (favoritesId == Integer.MIN_VALUE) {
            return prefsTeams;
        }

        return filteredTeams;
    }


    private e_2 observeMergedTeams() {
        // Turns the favorite id into a one-element set, or UNSET_TEAMS when there is no favorite.
        e_2 favoritesAsFilter = teamIdSource.observeFavoriteTeamId()
                .d0(item -> (Integer) item == Integer.MIN_VALUE ? this.UNSET_TEAMS : Collections.singleton((Integer) item));


        // A remaining UNSET_TEAMS becomes NO_TEAMS, so callers never see the sentinel.
        return e_2.j(teamsRelay, favoritesAsFilter,
                        (filterTeams, favoritesTeams) -> resolveTeams((Set) filterTeams, (Set) favoritesTeams))
                .d0(items -> items == this.UNSET_TEAMS ? NO_TEAMS : items);
    }

    @Override
    @NonNull
    public x9.a_2 clearTeams() {
        // Resets both the published selection and the saved preference.
        return x9.a_2.p(() -> {
            teamsRelay.b(UNSET_TEAMS);
            saveToPreferences(NO_TEAMS);
        });
    }

    @Override
    @NonNull
    public x9.a_2 saveTeams(@NonNull Set items) {
        // The favorite id decides whether the items are persisted or only published.
        return this.teamIdSource.observeFavoriteTeamId()
                .P()
                .d0((id) -> (Integer) id == Integer.MIN_VALUE)
                .J((resetTeams) -> applyTeams(((Boolean) resetTeams).booleanValue(), items))
                .X0();
    }

    @Override
    public e_2 observeTeams() {

        // Uses selectTeams to pick saved or merged teams, depending on the favorite id.
        return e_2.k(
                observeSavedTeams(),
                observeMergedTeams(),
                teamIdSource.observeFavoriteTeamId(),
                (prefsTeams, filteredTeams, favoritesId) ->
                        selectTeams((Set) prefsTeams, (Set) filteredTeams, (Integer) favoritesId));
    }

}
