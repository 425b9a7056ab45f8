package app.cast;

import castapi.CastSession;
import castapi.SessionManagerCallback;

/**
 * Empty defaults let subclasses override only the session callbacks they need. Every other event
 * is ignored.
 */
public abstract class CastStatusListenerAdapter implements SessionManagerCallback<CastSession> {

    @Override
    public void handleSessionEnded(CastSession session) {}

    @Override
    public void handleSessionStartFailed(CastSession session, int error) {}

    @Override
    public void handleSessionStartedWithId(CastSession session, String sessionId) {}

    @Override
    public void handleSessionResumeFailed(CastSession session, int error) {}

    @Override
    public void handleSessionResumed(CastSession session) {}
}
