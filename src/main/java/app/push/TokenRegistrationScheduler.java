package app.push;

import android.content.Context;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import k0.d_2;
import k0.f_2;
import k0.n_2;
import k0.p_2;
import k0.y_2;

import ru.vellanix.apps.khl.gms.push.TokenRegistrationWork;

public abstract class TokenRegistrationScheduler {

    private static final AtomicReference<TokenRegistrationScheduler> instance = new AtomicReference<>();

    public static TokenRegistrationScheduler getInstance(final Context context) {

        // The check and the creation happen under one lock, so concurrent first calls build only
        // one scheduler.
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
            // Keeps the application context, so the shared instance does not hold on to the
            // caller's Context.
            this.appContext = context.getApplicationContext();
        }

        private void enqueueRegistration() {

            final d_2 reqConstraints = new d_2.a_2()
                    .b(n_2.CONNECTED)
                    .a();

            final p_2 workReq = new p_2.a_2(TokenRegistrationWork.class)
                    .i(reqConstraints)
                    .h(k0.a_2.LINEAR, 30_000L, TimeUnit.MILLISECONDS)
                    .a();

            // Work is enqueued under one fixed name, so every schedule() call targets the same
            // entry; f_2.REPLACE governs what happens to one already queued.
            y_2.e(this.appContext)
                        .d("firebase-token-registration", f_2.REPLACE, workReq);
        }

        @Override
        public void schedule() {
            enqueueRegistration();
        }
    }
}
