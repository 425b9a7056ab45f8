/*
 * Supplies an empty body for every session listener callback, so a subclass overrides only the
 * session events it needs and every other event is ignored.
 */
package app.cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * It is abstract although it declares no abstract method, so it is only used through a subclass.
 */
public abstract class CastStatusListenerAdapter implements SessionManagerListener<CastSession> {
    @Override
    public void onSessionStarting(CastSession session) {}

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {}

    @Override
    public void onSessionStartFailed(CastSession session, int error) {}

    @Override
    public void onSessionEnding(CastSession session) {}

    @Override
    public void onSessionEnded(CastSession session, int error) {}

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {}

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {}

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {}

    @Override
    public void onSessionSuspended(CastSession session, int reason) {}
}
