/*
 * Caches two tournament ids, the selected one and the actual one, in memory, loading each lazily
 * from the default shared preferences on its first read and writing it through on save. NOT_SET
 * marks a cache slot not yet loaded; NO_ID is what a read gives when nothing is stored. All four
 * methods are static synchronized, so a load and a save never interleave. Saving the selected id
 * also posts a TournamentChangedEvent and passes null to PlayersDataStorage.setPlayers; saving the
 * actual id does neither.
 */
package ru.vellanix.apps.khl.storage;

import android.content.Context;
import android.preference.PreferenceManager;

import events.TournamentChangedEvent;

import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.EventBus;

public enum TournamentIdProvider {
    INSTANCE;

    /**
     * Kept apart from NO_ID so an absent stored value, once read as -1, is cached and not looked
     * up again.
     */
    public static final int NOT_SET = -2;
    public static final int NO_ID = -1;
    private static final String TAG = AppUtils.simpleNameOf(TournamentIdProvider.class);
    private static final String PREFERENCES_KEY = "tournament_id";
    private static final String ACTUAL_TOURNAMENT_KEY = TAG + ".actual_tournament_id";

    private volatile int mTournamentId = NOT_SET;

    private volatile int mActualTournamentId = NOT_SET;

    public static synchronized int get(Context context) {
        if (INSTANCE.mTournamentId == NOT_SET) {
            INSTANCE.mTournamentId = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt(PREFERENCES_KEY, NO_ID);
        }
        return INSTANCE.mTournamentId;
    }

    public static synchronized int getActualId(Context context) {
        if (INSTANCE.mActualTournamentId == NOT_SET) {
            INSTANCE.mActualTournamentId = PreferenceManager
                    .getDefaultSharedPreferences(context)
                    .getInt(ACTUAL_TOURNAMENT_KEY, NO_ID);
        }
        return INSTANCE.mActualTournamentId;
    }

    public static synchronized void save(Context context, int id) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putInt(PREFERENCES_KEY, id)
            .apply();
        // The cache is set right after apply(), so get returns the new id at once even though
        // apply writes to disk asynchronously.
        INSTANCE.mTournamentId = id;
        // Listeners are notified only after the cache holds the new id, so a get from a handler
        // sees it.
        EventBus.post(new TournamentChangedEvent());
        PlayersDataStorage.setPlayers(null);
    }

    public static synchronized void saveActualId(Context context, int id) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(ACTUAL_TOURNAMENT_KEY, id)
                .apply();
        INSTANCE.mActualTournamentId = id;
    }

}
