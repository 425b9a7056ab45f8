/*
 * Schedules background registration of the push token through WorkManager. getInstance creates a
 * single WorkManagerScheduler on first use and returns it afterwards; it holds the application
 * context. schedule enqueues a one-time TokenRegistrationWork that waits for a network connection
 * and retries with linear backoff.
 */
package app.push;

import android.content.Context;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import ru.vellanix.apps.khl.gms.push.TokenRegistrationWork;

public abstract class TokenRegistrationScheduler {

    private static final AtomicReference<TokenRegistrationScheduler> instance = new AtomicReference<>();

    /**
     * Locking on the AtomicReference makes check and create one step, so concurrent first calls
     * build one scheduler; the first caller's context is the one kept, and later arguments are
     * ignored.
     */
    public static TokenRegistrationScheduler getInstance(final Context context) {

        synchronized (instance) {

            TokenRegistrationScheduler result = instance.get();

            if (result == null) {
                result = new WorkManagerScheduler(context);
                instance.set(result);
            }

            return result;
        }
    }

    public abstract void schedule();

    private static final class WorkManagerScheduler extends TokenRegistrationScheduler {

        private final Context appContext;

        WorkManagerScheduler(final Context context) {
            // The application context is kept instead of the caller's, so the long-lived singleton
            // holds no Activity.
            this.appContext = context.getApplicationContext();
        }

        private void enqueueRegistration() {

            final Constraints reqConstraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            final OneTimeWorkRequest workReq = new OneTimeWorkRequest.Builder(TokenRegistrationWork.class)
                    .setConstraints(reqConstraints)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30_000L, TimeUnit.MILLISECONDS)
                    .build();

            // Work is enqueued under one fixed name, so every schedule() call targets the same
            // entry; ExistingWorkPolicy.REPLACE governs what happens to one already queued.
            WorkManager.getInstance(this.appContext)
                        .enqueueUniqueWork("firebase-token-registration", ExistingWorkPolicy.REPLACE, workReq);
        }

        @Override
        public void schedule() {
            enqueueRegistration();
        }
    }
}
