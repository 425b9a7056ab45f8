/*
 * Receives Firebase Cloud Messaging callbacks and passes them on: incoming messages go to a
 * PushNotifier built once in onCreate, and a token change only asks TokenRegistrationScheduler to
 * schedule a registration.
 */
package ru.vellanix.apps.khl.gms.push;

import androidx.core.app.NotificationManagerCompat;

import app.push.TokenRegistrationScheduler;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * A service to receive push from Firebase
 */
public final class MessagingService extends FirebaseMessagingService {

    private PushNotifier pushNotifier;

    @Override
    public void onCreate() {
        super.onCreate();
        pushNotifier = new PushNotifier(this, NotificationManagerCompat.from(this));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Depends on onCreate having created the notifier; the notifier itself decides whether
        // anything is shown.
        pushNotifier.handleMessage(remoteMessage);
    }

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);
        // The new token is not passed on; only a registration run is scheduled.
        TokenRegistrationScheduler.getInstance(getApplicationContext()).schedule();
    }
}
