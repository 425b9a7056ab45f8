/*
 * Turns Google Cast framework callbacks into Rx Boolean streams and answers whether a usable
 * remote media session exists right now. One stream follows session start, resume, suspend and end
 * events and says whether a remote media client is present. The other follows the cast state and
 * says whether any device is available. Listeners are registered on subscription and removed on
 * cancellation, so nothing stays attached once no one is subscribed.
 */
package ru.vellanix.apps.khl.cast;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import rx.Emitter;
import rx.Observable;

public final class CastConnection implements CastConnectionHelper {

    private final CastContext mCastContext;
    private final Observable<Boolean> mConnectionAvailability;

    public CastConnection(CastContext castContext) {
        mCastContext = castContext;
        // share() keeps one session listener registered for all subscribers while at least one is
        // subscribed; distinctUntilChanged drops repeated values. The stream has no starting value
        // and emits only when a session event occurs.
        mConnectionAvailability = connectionAvailability(castContext).distinctUntilChanged().share();
    }

    @Override
    public boolean hasConnection() {
        CastSession session = mCastContext.getSessionManager().getCurrentCastSession();
        // A session alone is not enough; it also needs a remote media client to count as
        // connected.
        return session != null && session.getRemoteMediaClient() != null;
    }

    @Override
    public Observable<Boolean> connectionsAvailability() {
        return mConnectionAvailability;
    }

    @Override
    public Observable<Boolean> connectionPossibility() {
        // Unlike the availability stream this is not shared: each subscriber registers its own
        // state listener and first receives the current state, and later state changes follow.
        return Observable.create(emitter -> {
            int state = mCastContext.getCastState();
            emitter.onNext(isConnectionPossible(state));
            CastStateListener listener = new StateListener(emitter);
            mCastContext.addCastStateListener(listener);
            // Removing the listener on unsubscribe keeps the cast context from holding the emitter
            // after subscribers are gone.
            emitter.setCancellation(() -> mCastContext.removeCastStateListener(listener));
        }, Emitter.BackpressureMode.LATEST)
                .distinctUntilChanged();
    }

    private static Observable<Boolean> connectionAvailability(CastContext castContext) {
        return Observable.create(emitter -> {
            CastSessionListener castSessionListener = new CastSessionListener(emitter);
            SessionManager sessionManager = castContext.getSessionManager();
            sessionManager.addSessionManagerListener(castSessionListener, CastSession.class);
            emitter.setCancellation(() -> sessionManager.removeSessionManagerListener(castSessionListener, CastSession.class));
        }, Emitter.BackpressureMode.LATEST);
    }

    private static boolean isConnectionPossible(int state) {
        // Every state except no devices counts as possible; a state with devices but no connection
        // still gives true.
        return state != CastState.NO_DEVICES_AVAILABLE;
    }

    /**
     * Overrides only the start, resume, suspend and end callbacks; the other session events emit
     * nothing.
     */
    private static final class CastSessionListener extends DefaultCastSessionManagerListener {

        private final Emitter<Boolean> mEmitter;

        public CastSessionListener(Emitter<Boolean> emitter) {
            mEmitter = emitter;
        }

        @Override
        public void onSessionStarted(CastSession session, String s) {
            onRemoteClientChanged(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionEnded(CastSession session, int i) {
            onRemoteClientChanged(null);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean resumed) {
            onRemoteClientChanged(session.getRemoteMediaClient());
        }

        @Override
        public void onSessionSuspended(CastSession session, int i) {
            onRemoteClientChanged(null);
        }

        /**
         * Suspended and ended sessions pass null and emit false; started or resumed ones emit true
         * only if the session has a client.
         */
        private void onRemoteClientChanged(RemoteMediaClient client) {
            boolean clientAvailable = client != null;
            mEmitter.onNext(clientAvailable);
        }
    }

    /**
     * Pushes each cast state change into the stream as a possibility flag.
     */
    private static final class StateListener implements CastStateListener {

        private final Emitter<Boolean> mEmitter;

        public StateListener(Emitter<Boolean> emitter) {
            mEmitter = emitter;
        }

        @Override
        public void onCastStateChanged(int state) {
            mEmitter.onNext(isConnectionPossible(state));
        }
    }
}
