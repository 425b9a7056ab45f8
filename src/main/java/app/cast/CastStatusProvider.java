/*
 * Turns cast framework callbacks into streams of booleans. One stream reports whether the cast
 * state differs from the state treated as inactive, and it starts with the current state at
 * subscription. The other reports whether a started or resumed session has a remote media client,
 * and it emits false when a session fails to start or ends. Each stream registers a listener on
 * subscription and removes it on cancellation. Both keep only the latest value under backpressure
 * and drop consecutive repeats.
 */
package app.cast;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import rx.Emitter;
import rx.Observable;

public final class CastStatusProvider implements CastStatusSource {

    private final CastContext castContext;
    private final Observable statusObservable;

    public CastStatusProvider(CastContext castContext) {
        this.castContext = castContext;
        // Built once and shared, so all subscribers of the current-status stream use one session
        // listener. By the way share works, the listener is added on the first subscription and
        // removed after the last unsubscribe.
        this.statusObservable = createStatusObservable(castContext)
                .distinctUntilChanged()
                .share();
    }

    @Override
    public Observable getStatusStream() {
        return Observable.create(emitter -> {
            // Emits the present state first so a subscriber does not wait for the next change;
            // distinctUntilChanged then drops an equal value from the first callback.
            emitter.onNext(isNotIdleState(castContext.getCastState()));
            final CastStateListener callback = new StatusUpdateCallback(emitter);
            castContext.addCastStateListener(callback);
            // Each subscriber gets its own callback, and cancelling removes exactly that one.
            emitter.setCancellation(() -> castContext.removeCastStateListener(callback));
        }, Emitter.BackpressureMode.LATEST)
        .distinctUntilChanged();
    }

    @Override
    public Observable getCurrentStatusStream() {
        return statusObservable;
    }

    @Override
    public boolean isCastConnected() {
        final CastSession session = castContext.getSessionManager().getCurrentCastSession();
        // A connection needs both a current session and its remote media client; a session with no
        // client counts as not connected.
        return session != null && session.getRemoteMediaClient() != null;
    }

    private static Observable createStatusObservable(CastContext castContext) {
        return Observable.create(emitter -> {
            final MediaPresenceListener mediaPresenceListener = new MediaPresenceListener(emitter);
            final SessionManager sessionManager = castContext.getSessionManager();
            sessionManager.addSessionManagerListener(mediaPresenceListener, CastSession.class);
            emitter.setCancellation(() -> sessionManager.removeSessionManagerListener(mediaPresenceListener, CastSession.class));
        }, Emitter.BackpressureMode.LATEST);
    }

    // Cast state 1 counts as inactive.
    private static boolean isNotIdleState(int castState) {
        return castState != 1;
    }

    private static final class StatusUpdateCallback implements CastStateListener {

        private final Emitter emitter;

        public StatusUpdateCallback(Emitter emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onCastStateChanged(int castState) {
            this.emitter.onNext(isNotIdleState(castState));
        }
    }

    private static final class MediaPresenceListener extends CastStatusListenerAdapter {

        private final Emitter callback;

        public MediaPresenceListener(Emitter callback) {
            this.callback = callback;
        }

        /**
         * Null maps to false and any client maps to true, so the two failure callbacks below
         * always report false.
         */
        private void notifyMediaState(RemoteMediaClient media) {
            callback.onNext(media != null);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int i) {
            notifyMediaState(null);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            notifyMediaState(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionStarted(CastSession session, String id) {
            notifyMediaState(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionEnded(CastSession session, int i) {
            notifyMediaState(null);
        }
    }
}
