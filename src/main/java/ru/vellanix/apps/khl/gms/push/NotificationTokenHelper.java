/*
 * Schedules push-token registration as background work through WorkManager, behind a lazily
 * created process-wide singleton. registerToken enqueues a one-time TokenRegistrationWork request
 * that waits for a network connection.
 */
package ru.vellanix.apps.khl.gms.push;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class NotificationTokenHelper {

    private static final AtomicReference<NotificationTokenHelper> INSTANCE_REFERENCE = new AtomicReference<>();

    public static NotificationTokenHelper getInstance(Context context) {
        // The lock makes the null check and the set one step, so concurrent first calls create a
        // single instance. The first caller's application context is the one kept.
        synchronized(INSTANCE_REFERENCE) {
            NotificationTokenHelper helper = INSTANCE_REFERENCE.get();
            if (helper == null) {
                helper = new NotificationTokenHelperImpl(context);
                INSTANCE_REFERENCE.set(helper);
            }
            return helper;
        }
    }

    public abstract void registerToken();

    private static final class NotificationTokenHelperImpl extends NotificationTokenHelper {

        private static final String TOKEN_REGISTRATION_WORK_NAME = "firebase-token-registration";

        private final Context mContext;

        NotificationTokenHelperImpl(Context context) {
            // Holding the application context keeps the singleton from holding an activity alive.
            this.mContext = context.getApplicationContext();
        }

        @Override
        public void registerToken() {
            enqueueTokenRegistrationWork();
        }

        private void enqueueTokenRegistrationWork() {
            final Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            // If the work asks for a retry, WorkManager waits 30 seconds times the attempt count
            // before running it again.
            final OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(TokenRegistrationWork.class)
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                    .build();

            // REPLACE cancels any pending or running registration under this name, so repeated
            // calls leave only the newest request.
            WorkManager.getInstance(mContext).enqueueUniqueWork(
                    TOKEN_REGISTRATION_WORK_NAME,
                    ExistingWorkPolicy.REPLACE,
                    workRequest);
        }
    }
}
