package realtime;

import rx.Observable;

/**
 * The realtime channel: the live event updates it delivers (EventUpdateMessage), and whether it is connected now
 * and on every change.
 */
public interface ConnectionState {

    Observable updates();

    Observable<Boolean> onlineState();
}
