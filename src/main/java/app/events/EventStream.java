/*
 * Supplies cache ids to event requests, per event or current.
 */
package app.events;

import rx.Single;

interface EventStream {
    Single getCacheValue(long eventId);

    Single observeCacheId();
}
