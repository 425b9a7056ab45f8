package app.cast;

import reactive.EventStream;

/**
 * Both streams emit nothing, and isCastConnected always reports false.
 */
public final class NoOpCastStatusSource implements CastStatusSource {

    @Override
    public EventStream getStatusStream() {
        return EventStream.empty();
    }

    @Override
    public EventStream getCurrentStatusStream() {
        return EventStream.empty();
    }

    @Override
    public boolean isCastConnected() {
        return false;
    }
}
