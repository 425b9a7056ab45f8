/*
 * Wraps the Firebase instance-id task in an RxJava Single that emits the token string. Each
 * subscription starts a getInstanceId request and attaches one TokenListener as both its failure
 * and success listener, and that listener settles the emitter once. A successful result whose
 * token is null ends in TokenNullException instead of emitting null.
 */
package app.push;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Single;
import rx.SingleEmitter;

public abstract class TokenFetcher {

    public static Single<String> fetchToken() {

        // Every run of this lambda asks for the instance id again; no token is kept between runs.
        return Single.fromEmitter(emitter -> {

            final TokenListener listener = new TokenListener(emitter);

            final Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();

            task.addOnFailureListener(listener);
            task.addOnSuccessListener(listener);
        });
    }

    // Delivers only the first result, success or failure, to the emitter
    private static class TokenListener implements OnSuccessListener<InstanceIdResult>,
                                                  OnFailureListener {

        /**
         * Whichever callback runs first sets the flag; getAndSet tests and sets in one atomic
         * step, so even racing callbacks settle the emitter once.
         */
        private final AtomicBoolean delivered = new AtomicBoolean(false);

        private final SingleEmitter<String> callback;

        public TokenListener(final SingleEmitter<String> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(final InstanceIdResult result) {
            final String s = result.getToken();

            if (!this.delivered.getAndSet(true)) {

                // The null case becomes an error so subscribers never receive a null token.
                if (s == null) {
                    this.callback.onError(new TokenNullException("Obtained token is null"));
                } else {
                    this.callback.onSuccess(s);
                }
            }
        }

        @Override
        public void onFailure(final Exception e) {
            if (!this.delivered.getAndSet(true)) {
                this.callback.onError(e);
            }
        }
    }

    /**
     * Error for the null-token case; its package-private constructor means only code in this
     * package creates it.
     */
    public static final class TokenNullException extends Exception {
        TokenNullException(final String message) {
            super(message);
        }
    }
}
