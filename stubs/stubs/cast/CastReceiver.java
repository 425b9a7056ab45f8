/*
 * Stands in for a Cast receiver device (a TV with a Cast receiver on the network), which can't be had here: the
 * Cast framework reaches devices only through Google Play services, which this machine lacks. It answers the
 * framework calls the app makes (session manager, Cast session, remote media client), starts a session as picking
 * the device in the Cast dialog would, and keeps what the app loads onto it.
 */
package stubs.cast;

import android.content.Context;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzah;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CastReceiver {

    /** The media the app loaded onto the device, in order. */
    public final List<MediaInfo> loaded = new CopyOnWriteArrayList<>();

    private final List<SessionManagerListener> sessionListeners = new CopyOnWriteArrayList<>();
    private final List<CastStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final SessionManager sessionManager;
    private final Context context;
    private CastSession session;
    private int castState = CastState.NOT_CONNECTED;

    public CastReceiver(Context context) {
        this.context = context;
        this.sessionManager = new Sessions(context);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        stateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        stateListeners.remove(listener);
    }

    /** The user picks this device: the session starts and the app's session listeners hear of it. */
    @SuppressWarnings("unchecked")
    public void startSession() {
        final CastSession starting = new Receiving(context);
        setCastState(CastState.CONNECTING);
        for (SessionManagerListener listener : sessionListeners) {
            listener.onSessionStarting(starting);
        }
        session = starting;
        setCastState(CastState.CONNECTED);
        for (SessionManagerListener listener : sessionListeners) {
            listener.onSessionStarted(starting, "session-1");
        }
    }

    private void setCastState(int state) {
        castState = state;
        for (CastStateListener listener : stateListeners) {
            listener.onCastStateChanged(state);
        }
    }

    private final class Sessions extends SessionManager {

        Sessions(Context context) {
            super(null, context);
        }

        @Override
        public CastSession getCurrentCastSession() {
            return session;
        }

        @Override
        public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            sessionListeners.add(listener);
        }

        @Override
        public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class type) {
            sessionListeners.remove(listener);
        }
    }

    private final class Receiving extends CastSession {

        private final RemoteMediaClient client = new Media();

        Receiving(Context context) {
            super(context, "CC1AD845", "session-1", null, null, null);
        }

        @Override
        public RemoteMediaClient getRemoteMediaClient() {
            return client;
        }
    }

    /** The device's media channel: it takes the loaded media and reports it back as what it plays. */
    private final class Media extends RemoteMediaClient {

        Media() {
            super(new zzah(null)); // the framework's own media channel, as the served jar names it
        }

        @Override
        public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions options) {
            loaded.add(mediaInfo);
            return PendingResults.immediatePendingResult(new MediaChannelResult() {
                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }

                @Override
                public JSONObject getCustomData() {
                    return null;
                }

                @Override
                public MediaError getMediaError() {
                    return null;
                }
            });
        }

        @Override
        public MediaInfo getMediaInfo() {
            return loaded.isEmpty() ? null : loaded.get(loaded.size() - 1);
        }

        /** Once media is loaded, the device plays it. */
        @Override
        public int getPlayerState() {
            return loaded.isEmpty() ? super.getPlayerState() : MediaStatus.PLAYER_STATE_PLAYING;
        }
    }
}
