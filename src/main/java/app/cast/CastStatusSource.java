package app.cast;

import reactive.EventStream;

/**
 * Exposes cast activity as boolean streams plus a synchronous connection check.
 */
public interface CastStatusSource {

    EventStream getStatusStream();

    EventStream getCurrentStatusStream();

    boolean isCastConnected();
}
