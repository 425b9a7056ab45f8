package app.player;

import rx.Completable;
import rx.Observable;

/**
 * getTrackStream returns a Completable, unlike the other methods, which return event streams.
 */
public interface StreamSource {

    Observable getStateStream();

    void stop();

    Observable getProgressStream();

    Completable getTrackStream(int trackId);

    Observable getErrorStream();
}
