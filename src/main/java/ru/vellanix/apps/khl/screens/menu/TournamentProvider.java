/*
 * Finds the current tournament by looking up the stored tournament id in the cached common data.
 */
package ru.vellanix.apps.khl.screens.menu;

import android.content.Context;

import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.storage.TournamentIdProvider;

final class TournamentProvider {
    private final Context mContext;

    public TournamentProvider(Context context) {
        // Keeps the application context, so the provider does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public Tournament getCurrentTournament() {
        return CommonDataStorage.getCachedCommonData().findTournamentById(TournamentIdProvider.get(mContext));
    }
}
