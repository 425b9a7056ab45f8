/*
 * Supplies the Cast framework's configuration: a fixed receiver application ID, the media
 * notification settings and the activity used as the expanded controller. buildNotificationOptions
 * feeds getCastOptions, which wraps the notification settings in CastMediaOptions before building
 * the final CastOptions.
 */
package ru.vellanix.apps.khl.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.Arrays;
import java.util.List;

import ru.vellanix.apps.khl.screens.videoplayer.PlayerActivity;

public final class CastOptionsProvider implements OptionsProvider {

    /**
     * The notification offers two actions, play/pause toggle and stop casting, and tapping the
     * notification opens PlayerActivity.
     */
    private NotificationOptions buildNotificationOptions() {
        List<String> actions = Arrays.asList(
                MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_STOP_CASTING);

        // The compact-view array indexes into actions by position: {1} selects
        // ACTION_STOP_CASTING, so the collapsed notification shows only the stop button;
        // reordering the list changes which button that is.
        return new NotificationOptions.Builder()
                .setActions(
                        actions,
                        // indices for compact view
                        new int[]{1})
                .setTargetActivityClassName(PlayerActivity.class.getName())
                .build();
    }

    @Override
    public CastOptions getCastOptions(Context appContext) {
        final CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(buildNotificationOptions())
                .setExpandedControllerActivityClassName(PlayerActivity.class.getName())
                .build();
        // Ending the session also stops the receiver application on the cast device rather than
        // leaving it running.
        return new CastOptions.Builder()
                .setReceiverApplicationId("CC1AD845")
                .setCastMediaOptions(mediaOptions)
                .setStopReceiverApplicationWhenEndingSession(true)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context appContext) {
        return null;
    }
}
