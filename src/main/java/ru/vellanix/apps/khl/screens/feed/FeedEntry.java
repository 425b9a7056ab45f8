/*
 * A value holding either a FeedItem or an Event, tagged by EntryType. The two factories each set
 * exactly one payload and leave the other null. getId, getTime, equals and hashCode branch on the
 * tag to read the matching payload.
 */
package ru.vellanix.apps.khl.screens.feed;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

public final class FeedEntry {
    private final EntryType type;
    private final FeedItem feedItem;
    private final Event event;

    private FeedEntry(EntryType type, FeedItem feedItem, Event event) {
        this.type = type;
        this.feedItem = feedItem;
        this.event = event;
    }

    public static FeedEntry ofEvent(Event event) {
        return new FeedEntry(EntryType.EVENT, null, event);
    }

    public static FeedEntry ofFeedItem(FeedItem feedItem) {
        return new FeedEntry(EntryType.FEED_ITEM, feedItem, null);
    }

    public Event getEvent() {
        return event;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    /**
     * With the factories as the only constructors, the default branch cannot be reached for the
     * two existing types.
     */
    public long getId() {
        switch (type) {
            case FEED_ITEM:
                return feedItem.getId();

            case EVENT:
                return event.getId();

            default:
                throw new AssertionError("unknown type");
        }
    }

    /**
     * Entries of different types are never equal; same-type entries compare only their payload via
     * AppUtils.areEqual.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FeedEntry)) {
            return false;
        }

        final FeedEntry other = (FeedEntry) obj;
        if (other.getType() != type) {
            return false;
        }

        switch (getType()) {
            case FEED_ITEM:
                return AppUtils.areEqual(feedItem, other.getFeedItem());

            case EVENT:
                return AppUtils.areEqual(event, other.getEvent());

            default:
                throw new UnexpectedEnumValueError();
        }
    }

    @Override
    public int hashCode() {
        // Combines the type hash with the active payload's hash, using 0 for a null payload, so
        // equal entries produce equal hashes.
        final Object payload = type == EntryType.FEED_ITEM ? feedItem : event;
        return 31 * type.hashCode() + (payload == null ? 0 : payload.hashCode());
    }

    /**
     * Feed items report their raw date and events their start, so both kinds give a single long
     * time value.
     */
    public long getTime() {
        switch (type) {
            case FEED_ITEM:
                return feedItem.getRawDate();

            case EVENT:
                return event.getStartAt();

            default:
                throw new AssertionError("unknown type");
        }
    }

    public EntryType getType() {
        return type;
    }

    public enum EntryType {
        FEED_ITEM,
        EVENT
    }
}
