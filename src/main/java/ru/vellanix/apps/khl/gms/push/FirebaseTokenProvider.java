/*
 * Wraps the Firebase instance-id task in an RxJava 1 Single that emits the push token. Each
 * subscription starts a fresh getInstanceId task and attaches one listener to both outcomes. The
 * listener signals at most once: a null token becomes NoTokenException, and task failures pass
 * through unchanged.
 */
package ru.vellanix.apps.khl.gms.push;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.concurrent.atomic.AtomicBoolean;

import ru.vellanix.apps.khl.utils.Impossibru;

import rx.Single;
import rx.SingleEmitter;

public final class FirebaseTokenProvider {

    private FirebaseTokenProvider() {
        // The class offers only static members, so construction always throws.
        throw new Impossibru();
    }

    public static Single<String> token() {
        return Single.fromEmitter(emitter -> {
            final ResultListener listener = new ResultListener(emitter);
            final Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
            task.addOnFailureListener(listener);
            task.addOnSuccessListener(listener);
        });
    }

    private static class ResultListener
            implements OnSuccessListener<InstanceIdResult>,
            OnFailureListener {

        private final SingleEmitter<? super String> mEmitter;
        /**
         * Guards the emitter: getAndSet lets only the first of the success or failure callbacks
         * signal, so the Single never gets two terminal events.
         */
        private final AtomicBoolean mFired = new AtomicBoolean(false);

        public ResultListener(SingleEmitter<? super String> emitter) {
            this.mEmitter = emitter;
        }

        @Override
        public void onSuccess(InstanceIdResult instanceIdResult) {
            if (!mFired.getAndSet(true)) {
                final String token = instanceIdResult.getToken();
                if (token != null) {
                    mEmitter.onSuccess(token);
                } else {
                    // A successful task may still carry no token, and this is reported as an error
                    // rather than emitting null.
                    mEmitter.onError(new NoTokenException("Obtained token is null"));
                }
            }
        }

        @Override
        public void onFailure(Exception e) {
            if (!mFired.getAndSet(true)) {
                mEmitter.onError(e);
            }
        }
    }

    public static final class NoTokenException extends Exception {

        NoTokenException(String message) {
            super(message);
        }
    }
}
