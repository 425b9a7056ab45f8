package app.push;

import F3.e_2;
import F3.f_2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.atomic.AtomicBoolean;

import x9.i_2;
import x9.j_2;

public abstract class TokenFetcher {

    public static i_2<String> fetchToken() {

        // Every run of this lambda calls getToken() again; no token is kept between runs.
        return i_2.m(emitter -> {

            final TokenListener listener = new TokenListener(emitter);

            final Task<String> task = FirebaseMessaging.getInstance().getToken();

            // One listener is registered for both outcomes, and its flag lets at most one of them
            // reach the emitter.
            task.d(listener);
            task.f(listener);
        });
    }

    // Delivers only the first result, success or failure, to the emitter
    private static class TokenListener implements f_2<String>,
                                                  e_2 {

        private final AtomicBoolean delivered = new AtomicBoolean(false);

        private final j_2<String> callback;

        public TokenListener(final j_2<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(final String s) {

            // getAndSet checks and sets the flag in one atomic step, so success and failure
            // arriving together cannot both deliver.
            if (!this.delivered.getAndSet(true)) {

                // A successful task with a null token is still reported as a failure.
                if (s == null) {
                    this.callback.a(new TokenNullException("Obtained token is null"));
                } else {
                    this.callback.onSuccess(s);
                }
            }
        }

        @Override
        public void c(final Exception e) {
            if (!this.delivered.getAndSet(true)) {
                this.callback.a(e);
            }
        }
    }

    public static final class TokenNullException extends Exception {
        TokenNullException(final String message) {
            super(message);
        }
    }
}
