/*
 * Stores one tag's feed filters (date, team ids and item types). Each call to a date or team
 * method decides where to store them. When the first value of observeTeamId is not
 * Integer.MIN_VALUE, date and teams live in static maps keyed by tag, shared by every instance and
 * kept only for the process lifetime. Otherwise they go to default SharedPreferences under keys
 * built from the tag. Types always go to preferences.
 */
package ru.vellanix.apps.khl.storage;

import prefs.PreferenceStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import androidx.collection.ArraySet;

import ru.vellanix.apps.khl.model.FeedItem;

import static java.lang.Integer.parseInt;
import static java.lang.String.format;
import static java.util.Collections.emptySet;
import static java.util.Collections.unmodifiableSet;

public final class FilterStorage {

    /**
     * With tag "news" these give "filter_news_date", "filter_news_teams" and "filter_news_types".
     */
    private static final String PREFERENCE_DATE = "filter_%s_date";
    private static final String PREFERENCE_TEAMS = "filter_%s_teams";
    private static final String PREFERENCE_TYPES = "filter_%s_types";

    /**
     * Stored in the session map when the selection is cleared, and recognised by identity in
     * getTeams. An explicitly cleared selection therefore reads as null, while a missing entry
     * falls back to the team id.
     */
    private static final Set<Integer> NO_TEAMS = emptySet();
    private static final Map<String, Set<Integer>> mSessionTeamStorage = new HashMap<>();
    private static final Map<String, Date> mSessionDateStorage = new HashMap<>();

    private final SharedPreferences mPreferencesManager;
    private final PreferenceStore mCustomizationProvider;
    private final String mTag;

    public FilterStorage(String tag, Context context, PreferenceStore customizationProvider) {
        mPreferencesManager = PreferenceManager.getDefaultSharedPreferences(context);
        mTag = tag;
        mCustomizationProvider = customizationProvider;
    }

    /**
     * Null and epoch zero both remove the key, matching getDate, which reads a stored 0 as no
     * date.
     */
    private void setPersistentDate(Date value) {
        String preferenceDateKey = format(PREFERENCE_DATE, mTag);
        SharedPreferences.Editor editor = mPreferencesManager.edit();
        if (value == null || value.getTime() == 0) {
            editor.remove(preferenceDateKey);
        } else {
            editor.putLong(preferenceDateKey, value.getTime());
        }
        editor.apply();
    }

    /**
     * Preferences have no integer set, so ids are stored as strings, e.g. {5, 12} becomes {"5",
     * "12"}; null or empty removes the key.
     */
    private void setPersistentTeams(Set<Integer> value) {
        String preferenceTeamsKey = format(PREFERENCE_TEAMS, mTag);
        SharedPreferences.Editor editor = mPreferencesManager.edit();
        if (value == null || value.isEmpty()) {
            editor.remove(preferenceTeamsKey);
        } else {
            Set<String> stringSet = new ArraySet<>();
            for (Integer id : value) {
                stringSet.add(String.valueOf(id));
            }
            editor.putStringSet(preferenceTeamsKey, stringSet);
        }
        editor.apply();
    }

    /**
     * Blocks on each call for the first emitted team id; Integer.MIN_VALUE selects persistent
     * storage.
     */
    private boolean shouldUseSessionStorage() {
        return ((Integer) mCustomizationProvider.observeTeamId().toBlocking().first()).intValue() != Integer.MIN_VALUE;
    }

    /**
     * The session maps are cleared for every tag, but the preference keys are removed only for
     * this tag.
     */
    public void clear() {
        mSessionDateStorage.clear();
        mSessionTeamStorage.clear();

        setPersistentDate(null);
        setPersistentTeams(null);
        setTypes(null);
    }

    /**
     * Drops the session's filters of every tag; the persisted ones stay.
     */
    public static void clearSession() {
        mSessionDateStorage.clear();
        mSessionTeamStorage.clear();
    }

    public Date getDate() {
        if (shouldUseSessionStorage()) {
            return mSessionDateStorage.get(mTag);
        } else {
            String preferenceDateKey = format(PREFERENCE_DATE, mTag);
            long value = mPreferencesManager.getLong(preferenceDateKey, 0);
            if (value == 0) {
                return null;
            } else {
                return new Date(value);
            }
        }
    }

    /**
     * Session path: a missing entry yields a singleton of the team id (42 gives {42}), NO_TEAMS
     * yields null, and anything else is the stored set. Persistent path: stored strings are parsed
     * back into an unmodifiable set.
     */
    public Set<Integer> getTeams() {
        if (shouldUseSessionStorage()) {
            Set<Integer> selectedTeams = mSessionTeamStorage.get(mTag);
            if (selectedTeams != null) {
                if (selectedTeams == NO_TEAMS) {
                    return null;
                }

                return selectedTeams;
            } else {
                return (Set<Integer>) mCustomizationProvider.observeTeamId()
                        .map(Collections::singleton)
                        .toBlocking()
                        .first();
            }
        } else {
            String preferenceTeamsKey = format(PREFERENCE_TEAMS, mTag);
            Set<String> stringSet = mPreferencesManager.getStringSet(preferenceTeamsKey, null);
            if (stringSet != null) {
                Set<Integer> teams = new ArraySet<>();
                for (String teamIdString : stringSet) {
                    teams.add(parseInt(teamIdString));
                }
                return unmodifiableSet(teams);
            }
        }

        return null;
    }

    /**
     * Rebuilds the enum set from stored names; valueOf throws IllegalArgumentException for a name
     * that matches no FeedItem.Type constant.
     */
    public Set<FeedItem.Type> getTypes() {
        String preferenceTypesKey = format(PREFERENCE_TYPES, mTag);
        Set<String> stringSet = mPreferencesManager.getStringSet(preferenceTypesKey, null);
        if (stringSet != null) {
            Set<FeedItem.Type> types = EnumSet.noneOf(FeedItem.Type.class);
            for (String typeString : stringSet) {
                types.add(FeedItem.Type.valueOf(typeString));
            }
            return unmodifiableSet(types);
        }
        return null;
    }

    public void setDate(Date date) {
        // In session mode a null date removes the tag's entry, so getDate then returns null.
        if (shouldUseSessionStorage()) {
            if (date == null) {
                mSessionDateStorage.remove(mTag);
            } else {
                mSessionDateStorage.put(mTag, date);
            }
        } else {
            setPersistentDate(date);
        }
    }

    public void setTeams(Set<Integer> teams) {
        // Null or empty becomes NO_TEAMS, so a cleared selection survives as null instead of
        // reverting to the default team.
        if (shouldUseSessionStorage()) {
            if (teams == null || teams.isEmpty()) {
                teams = NO_TEAMS;
            }

            mSessionTeamStorage.put(mTag, teams);
        } else {
            setPersistentTeams(teams);
        }
    }

    /**
     * Stores enum names; null or empty removes the key, so getTypes returns null.
     */
    public void setTypes(Set<FeedItem.Type> types) {
        String preferenceTypesKey = format(PREFERENCE_TYPES, mTag);
        SharedPreferences.Editor editor = mPreferencesManager.edit();
        if (types == null || types.isEmpty()) {
            editor.remove(preferenceTypesKey);
        } else {
            Set<String> stringSet = new ArraySet<>();
            for (FeedItem.Type type : types) {
                stringSet.add(type.name());
            }
            editor.putStringSet(preferenceTypesKey, stringSet);
        }
        editor.apply();
    }
}
