package app.cast;

import castapi.CastSession;
import castapi.CastStateListener;

import reactive.EventStream;
import reactive.StreamEmitter;

public final class CastStatusProvider implements CastStatusSource {

    private final com.google.android.gms.cast.framework.a_2 castContext;
    private final EventStream statusObservable;

    public CastStatusProvider(com.google.android.gms.cast.framework.a_2 castContext) {
        this.castContext = castContext;
        // Consecutive equal values are dropped, and the stream is shared among its subscribers.
        this.statusObservable = createStatusObservable(castContext)
                .distinctUntilChanged()
                .share();
    }

    @Override
    public EventStream getStatusStream() {
        // Each subscriber registers its own callback. An initial value is emitted before
        // registering, so a subscriber gets a value without waiting for a change. LATEST keeps
        // only the newest value when the consumer falls behind.
        return EventStream.create(emitter -> {
            emitter.onNext(isNotIdleState(castContext.c()));
            final CastStateListener callback = new StatusUpdateCallback(emitter);
            castContext.a(callback);
            // Unregisters on cancel; without this the callback would keep emitting into a finished
            // emitter.
            emitter.setCancellable(() -> castContext.h(callback));
        }, StreamEmitter.BackpressureMode.LATEST)
        .distinctUntilChanged();
    }

    @Override
    public EventStream getCurrentStatusStream() {
        return statusObservable;
    }

    @Override
    public boolean isCastConnected() {
        // Reports connected only when a session exists and it has a media client; no session gives
        // false.
        final CastSession session = castContext.e().c();
        return session != null && session.getMediaClient() != null;
    }

    /**
     * Emits only on session events, with no initial value, so getCurrentStatusStream stays silent
     * until a session starts, resumes, fails or ends.
     */
    private static EventStream createStatusObservable(com.google.android.gms.cast.framework.a_2 castContext) {
        return EventStream.create(emitter -> {
            final MediaPresenceListener mediaPresenceListener = new MediaPresenceListener(emitter);
            final com.google.android.gms.cast.framework.b_2 sessionManager = castContext.e();
            sessionManager.a(mediaPresenceListener, CastSession.class);
            emitter.setCancellable(() -> sessionManager.e(mediaPresenceListener, CastSession.class));
        }, StreamEmitter.BackpressureMode.LATEST);
    }

    // Cast state 1 counts as inactive.
    private static boolean isNotIdleState(int castState) {
        return castState != 1;
    }

    /**
     * Forwards every state change; repeats are removed by distinctUntilChanged in getStatusStream.
     */
    private static final class StatusUpdateCallback implements CastStateListener {

        private final StreamEmitter emitter;

        public StatusUpdateCallback(StreamEmitter emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onCastStateChanged(int castState) {
            this.emitter.onNext(isNotIdleState(castState));
        }
    }

    /**
     * Emits true when a started or resumed session has a media client. Start failure and session
     * end emit false.
     */
    private static final class MediaPresenceListener extends CastStatusListenerAdapter {

        private final StreamEmitter callback;

        public MediaPresenceListener(StreamEmitter callback) {
            this.callback = callback;
        }

        /**
         * A null media client maps to false.
         */
        private void notifyMediaState(com.google.android.gms.cast.framework.media.d_2 media) {
            callback.onNext(media != null);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int i) {
            notifyMediaState(null);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            notifyMediaState(session.getMediaClient());
        }

        @Override
        public void onSessionStarted(CastSession session, String id) {
            notifyMediaState(session.getMediaClient());
        }

        @Override
        public void onSessionEnded(CastSession session, int i) {
            notifyMediaState(null);
        }
    }
}
