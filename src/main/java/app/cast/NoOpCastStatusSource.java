/*
 * Implementation with no cast support: both streams complete at once without emitting anything,
 * and the connection check is always false.
 */
package app.cast;

import rx.Observable;

public final class NoOpCastStatusSource implements CastStatusSource {

    @Override
    public Observable getStatusStream() {
        return Observable.empty();
    }

    @Override
    public Observable getCurrentStatusStream() {
        return Observable.empty();
    }

    @Override
    public boolean isCastConnected() {
        return false;
    }
}
