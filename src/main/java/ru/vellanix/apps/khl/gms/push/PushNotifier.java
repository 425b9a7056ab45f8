/*
 * Turns a push data payload into a system notification that opens the game screen. handleMessage
 * reads the "type", "message" and "id" entries and builds a PendingIntent for supported types. It
 * then makes sure the "default" channel exists and posts the notification under an id taken from a
 * counter kept in default SharedPreferences. Nothing is shown when notifications are disabled, the
 * text is empty, or the type is missing or unsupported.
 */
package ru.vellanix.apps.khl.gms.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.game.EventArgs;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.screens.notifications.NotificationTypes;

final class PushNotifier {

    private final Context appContext;
    private final NotificationManagerCompat notificationManager;

    public PushNotifier(final Context context, final NotificationManagerCompat notificationManager) {
        // Keeps the application context rather than the one given, so the pending intent,
        // preferences and resources are tied to the application.
        this.appContext = context.getApplicationContext();
        this.notificationManager = notificationManager;
    }

    /**
     * Process push message
     *
     * @param message push data
     */
    public void handleMessage(final RemoteMessage message) {
        if (!notificationManager.areNotificationsEnabled()) {
            // if user disable notification do not call message handling logic
            return;
        }
        final Map<String, String> data = message.getData();
        // The id is taken before the text and type checks, so a message dropped below still
        // advances the stored counter. The id also serves as the PendingIntent request code.
        final int notificationId = nextNotificationId();
        final String type = data.get("type");
        final String text = data.get("message");

        final PendingIntent contentIntent = buildContentIntent(type, data, notificationId);
        if (TextUtils.isEmpty(text) || contentIntent == null) {
            return;
        }

        final String channelId = resolveChannelId(type);
        showNotification(notificationId, channelId, text, contentIntent);
    }

    @Nullable
    private PendingIntent buildContentIntent(final String type, Map<String, String> data, final int requestCode) {
        // A missing, empty or unsupported type yields null, which makes handleMessage drop the
        // message.
        if (TextUtils.isEmpty(type) || !NotificationTypes.isSupportedEvent(type)) {
            return null;
        }
        Integer gameId = null;
        // A missing or non-numeric "id", such as "abc", leaves gameId null, and the intent is
        // still built with a null game id. Any parse failure is swallowed.
        if (data.containsKey("id")) {
            try {
                gameId = Integer.parseInt(data.get("id"));
            } catch (Throwable ignore) {
            }
        }

        return buildGameIntent(gameId, requestCode);
    }

    private PendingIntent buildGameIntent(final Integer gameId, final int requestCode) {
        final Intent intent = MainActivity.createIntent(appContext, FragmentType.GAME, 8);
        // setFlags overwrites rather than adds, so any flags set by createIntent are replaced by
        // FLAG_ACTIVITY_CLEAR_TOP alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        EventArgs args = new EventArgs(gameId, false);
        args.toIntent(intent);

        // Using the notification id as the request code gives each notification its own
        // PendingIntent; a shared code would let FLAG_UPDATE_CURRENT overwrite an earlier one's
        // extras.
        return PendingIntent.getActivity(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Every type currently maps to the "default" channel, which is created on demand before use.
     */
    private String resolveChannelId(final String type) {
        final String defaultChannelId = "default";
        createChannel(appContext, defaultChannelId);
        return defaultChannelId;
    }

    private void createChannel(final Context context, final String channelId) {
        final NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null) {
            return;
        }

        // An existing channel is left as it is, so the settings below apply only when the channel
        // is first created.
        if (manager.getNotificationChannel(channelId) != null) {
            return;
        }

        final NotificationChannel channel = new NotificationChannel(
                channelId,
                channelName(context, channelId),
                NotificationManager.IMPORTANCE_DEFAULT);

        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setShowBadge(false);
        channel.enableLights(true);
        channel.enableVibration(true);

        manager.createNotificationChannel(channel);
    }

    private String channelName(final Context context, final String channelId) {
        // Only the "default" id has a name; any other id throws, so a new channel id needs an
        // entry here.
        if ("default".equals(channelId)) {
            return context.getString(R.string.push_notification_channel_default_name);
        }
        throw new IllegalStateException("Undefined channel id " + channelId);
    }

    /**
     * Generate next unique notification id
     *
     * @return id
     */
    private int nextNotificationId() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        final String key = "push_notification.lastNotificationId";
        // Wraps with the modulo: a stored 0 gives 1, and a stored Integer.MAX_VALUE - 1 gives 0
        // instead of reaching Integer.MAX_VALUE.
        final int nextId = (preferences.getInt(key, 0) + 1) % Integer.MAX_VALUE;
        // apply() writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        preferences.edit().putInt(key, nextId).apply();
        return nextId;
    }

    private void showNotification(
            final int id,
            final String channelId,
            final String text,
            final PendingIntent contentIntent) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId);
        // The title is always the app name, and the message text serves as both content and
        // ticker. Auto-cancel removes the notification when it is tapped.
        builder.setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.push_notification_icon)
                .setColor(ContextCompat.getColor(appContext, R.color.primary))
                .setContentText(text)
                .setTicker(text)
                .setContentTitle(appContext.getString(R.string.app_name));

        final Notification n = builder.build();
        // Posting with an id that is already showing replaces that notification.
        notificationManager.notify(id, n);
    }

}
