/*
 * Turns an incoming Firebase data message into a status-bar notification that opens the game
 * screen for the event it names. showMessage reads the type, message and id fields, reserves a new
 * notification id and builds a pending intent. It posts only when both the text and the intent
 * exist. The id is kept in default shared preferences and doubles as the pending-intent request
 * code. On Android O and later the default channel is created on first use, before posting.
 */
package ru.vellanix.apps.khl.gms.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.screens.game.GameParameters;
import ru.vellanix.apps.khl.screens.notifications.EventNotificationActions;

final class NotificationHelper {

    private static final String DEFAULT_CHANNEL_ID = "default";
    private static final String NOTIFICATION_TAG = "push_notification";
    /**
     * Key in default shared preferences holding the last notification id handed out, so ids keep
     * advancing across process restarts.
     */
    private static final String PREFERENCE_NOTIFICATION_ID = "push_notification.lastNotificationId";

    private static final String FIELD_TYPE = "type";
    private static final String FIELD_MESSAGE = "message";
    private static final String FIELD_EVENT_ID = "id";

    /**
     * UPDATE_CURRENT refreshes the extras of a matching pending intent, and distinct request codes
     * keep notifications from sharing one.
     */
    private static final int PENDING_INTENT_FLAGS =
            PendingIntent.FLAG_UPDATE_CURRENT
            | PendingIntent.FLAG_IMMUTABLE;

    private final Context mContext;
    private final NotificationManagerCompat mNotificationManager;

    public NotificationHelper(
            Context context,
            NotificationManagerCompat notificationManager) {

        this.mContext = context.getApplicationContext();
        this.mNotificationManager = notificationManager;

    }

    public void showMessage(RemoteMessage rm) {
        // Checked first, so no notification id is consumed while notifications are off.
        if (!mNotificationManager.areNotificationsEnabled())
            return; // do not show message without enabled notifications

        final Map<String, String> data = rm.getData();

        // Reserved before validation, so a message later dropped for empty text or a missing
        // intent still advances the counter.
        final int notificationId = obtainNextNotificationId();

        final String type = data.get(FIELD_TYPE);
        final String message = data.get(FIELD_MESSAGE);
        final PendingIntent intent = createIntent(type, data, notificationId);
        if (!TextUtils.isEmpty(message) && intent != null) { // message text should not be empty and pending intent should be not null
            showNotification(notificationId, getChannelId(type), message, intent);
        }
    }

    private void showNotification(int id, String channelId, String message, PendingIntent intent) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId);

        builder.setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setContentIntent(intent)
                .setSmallIcon(R.mipmap.ic_notification)
                .setColor(ContextCompat.getColor(mContext, R.color.notification_bg_compat))
                .setContentText(message)
                .setTicker(message)
                .setContentTitle(mContext.getString(R.string.app_name));
        final Notification notification = builder.build();
        mNotificationManager.notify(id, notification);
    }

    private int obtainNextNotificationId() {
        final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Starting from the default 0, the first id is 1. Once the stored value reaches
        // Integer.MAX_VALUE - 1, the next is Integer.MAX_VALUE % Integer.MAX_VALUE = 0, so ids
        // wrap to 0 instead of overflowing negative. apply writes asynchronously.
        final int id = (p.getInt(PREFERENCE_NOTIFICATION_ID, 0) + 1) % Integer.MAX_VALUE;
        p.edit().putInt(PREFERENCE_NOTIFICATION_ID, id).apply();
        return id;
    }

    /**
     * Creates intent for notification which will be fired on click to notification.
     *
     * @param type type of message.
     * @param data notification data payload.
     * @param requestCode requestCode for {@link android.app.PendingIntent#getActivity(Context, int, Intent, int)}.
     * @return pending intent if message type is valid and intent for type exists, otherwise - null.
     */
    private PendingIntent createIntent(String type, Map<String, String> data, int requestCode) {
        // check is type is a valid notification type
        if (TextUtils.isEmpty(type) || !EventNotificationActions.has(type)) {
            return null;
        }
        // otherwise get event id.
        Integer eventId = null;
        if (data.containsKey(FIELD_EVENT_ID)) {
            try {
                // A null or non-numeric value throws here and eventId stays null, so no intent and
                // no notification result.
                eventId = Integer.parseInt(data.get(FIELD_EVENT_ID));
            } catch (Throwable ignored) {}
        }
        return createOpenGameScreenIntent(eventId, requestCode);
    }

    private PendingIntent createOpenGameScreenIntent(Integer eventId, int requestCode) {
        if (eventId == null) {
            return null; // no game to open without event id
        }
        final Intent i = MainActivity.createIntent(mContext, FragmentType.GAME, 8);
        // setFlags replaces any flags MainActivity.createIntent set. With CLEAR_TOP, if
        // MainActivity is already in the task, the activities above it are closed instead of a new
        // copy being stacked on them.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // if MainActivity already in top
        // pass game screen parameters
        {
            final GameParameters params = new GameParameters(eventId, false);
            params.toIntent(i);
        }
        // The request code is the notification id, so each notification gets its own pending
        // intent, and tapping an older one still opens its own event.
        return PendingIntent.getActivity(mContext, requestCode, i, PENDING_INTENT_FLAGS);
    }

    private String getChannelId(String type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; on older versions the id goes to the builder and
            // is otherwise unused. The type argument is not consulted, so every message uses the
            // default channel.
            createNotificationChannel(mContext, DEFAULT_CHANNEL_ID);
        }
        return DEFAULT_CHANNEL_ID;
    }

    private void createNotificationChannel(Context context, String id) {
        final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // The lookup makes creation happen once; later calls find the channel and skip building
        // it.
        if (notificationManager != null && notificationManager.getNotificationChannel(id) == null) {
            final NotificationChannel channel = new NotificationChannel(id, getTitleForChannel(context, id), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setShowBadge(false);
            channel.enableLights(true);
            channel.enableVibration(true);

            notificationManager.createNotificationChannel(channel);
        }
    }

    private String getTitleForChannel(Context context, String id) {
        if (DEFAULT_CHANNEL_ID.equals(id)) {
            return context.getString(R.string.notification_channel_default_title);
        } else {
            // Only the default channel has a title, and any other id fails at once.
            throw new IllegalStateException("Undefined channel id " + id);
        }
    }
}
