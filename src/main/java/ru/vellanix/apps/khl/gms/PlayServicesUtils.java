package ru.vellanix.apps.khl.gms;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.khl.model.Arena;
import ru.vellanix.apps.khl.model.Event;

/**
 * Helpers for Google Play services checks and for deciding whether check-in is offered for an
 * event.
 */
public final class PlayServicesUtils {

    /**
     * Returns true if event has check in available.
     * Check in available when arena has geo information and 1,5 hour to event and event type is not {@link ru.vellanix.apps.khl.model.Event.State#FINISHED}
     *
     * @param event event.
     * @param now current time in UTC, see {@link java.lang.System#currentTimeMillis()}.
     * @return true if event has check in available.
     */
    public static boolean hasCheckInAvailable(Event event, long now) {
        final Arena arena = event.getArena();
        // Check-in needs arena geo data, so an event with no arena or no geo never offers it.
        if (arena == null || event.getArena().getGeo() == null) {
            return false;
        }
        if (event.getGameStateKey() == Event.State.FINISHED) { // FINISHED event always without check in
            return false;
        }
        // There is only an upper bound, so an event that has already started stays eligible until
        // it is FINISHED. For example, with a start at 10:00, 8:45 gives 75 min, which is true,
        // while 8:00 gives 120 min, which is false.
        return (event.getStartAt() - now) <= TimeUnit.MINUTES.toMillis(90);
    }

    public static boolean checkServicesAvailable(Context context) {
        GoogleApiAvailability gapi = GoogleApiAvailability.getInstance();
        final int code = gapi.isGooglePlayServicesAvailable(context);
        if (code == ConnectionResult.SUCCESS) {
            return true;
        }
        // Any code other than SUCCESS posts the system's error notification to the user before
        // returning false.
        gapi.showErrorNotification(context, code);
        return false;
    }

}
