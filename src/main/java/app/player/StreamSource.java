package app.player;

import reactive.Completion;
import reactive.EventStream;

/**
 * getTrackStream returns a Completion, unlike the other methods, which return event streams.
 */
public interface StreamSource {

    EventStream getStateStream();

    void stop();

    EventStream getProgressStream();

    Completion getTrackStream(int trackId);

    EventStream getErrorStream();
}
