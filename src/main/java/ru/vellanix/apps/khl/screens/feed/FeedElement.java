/*
 * Wraps either a feed item or an event in one immutable value so both kinds can share a single
 * list. Each static from factory sets the type tag and leaves the other field null. Every accessor
 * switches on that tag to read the matching field for time, id or the raw object. equals and
 * hashCode compare by tag and wrapped object, while areElementSame compares events by content
 * instead.
 */
package ru.vellanix.apps.khl.screens.feed;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.utils.Utils;

public final class FeedElement {

    private final Type mType;
    private final FeedItem mFeedItem;
    private final Event mEvent;

    public static FeedElement from(Event event) {
        return new FeedElement(Type.EVENT, null, event);
    }

    public static FeedElement from(FeedItem feedItem) {
        return new FeedElement(Type.FEED_ITEM, feedItem, null);
    }

    private FeedElement(Type type, FeedItem feedItem, Event event) {
        mType = type;
        mFeedItem = feedItem;
        mEvent = event;
    }

    /**
     * Package-private; hashCode uses it so the hash follows whichever field the tag selects.
     */
    Object getObject() {
        switch (mType) {
            case FEED_ITEM:
                return mFeedItem;
            case EVENT:
                return mEvent;
            default:
                throw new AssertionError("unknown type");
        }
    }

    public Type getType() {
        return mType;
    }

    public FeedItem getFeedItem() {
        return mFeedItem;
    }

    public Event getEvent() {
        return mEvent;
    }

    /**
     * Gives both kinds one time value: the item's raw date or the event's start.
     */
    public long getTime() {
        switch (mType) {
            case FEED_ITEM:
                return mFeedItem.getRawDate();
            case EVENT:
                return mEvent.getStartAt();
            default:
                throw new AssertionError("unknown type");
        }
    }

    /**
     * Ids come from two sources, so equal ids across types do not make elements equal; equals also
     * checks the tag.
     */
    public long getItemId() {
        switch (mType) {
            case FEED_ITEM:
                return mFeedItem.getId();
            case EVENT:
                return mEvent.getId();
            default:
                throw new AssertionError("unknown type");
        }
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails instanceof and returns false.
        if (!(o instanceof FeedElement)) {
            return false;
        }
        final FeedElement fe = (FeedElement) o;
        if (fe.getType() != mType) {
            return false;
        }
        switch(getType()) {
            case FEED_ITEM:
                return Utils.equalsObjects(mFeedItem, fe.getFeedItem());
            case EVENT:
                return Utils.equalsObjects(mEvent, fe.getEvent());
            default:
                throw new Impossibru();
        }
    }

    @Override
    public int hashCode() {
        final Object object = getObject();
        // Mixes the tag in so a feed item and an event with equal hashes still differ; a null
        // wrapped object adds 0.
        return 31 * mType.hashCode() + (object == null ? 0 : object.hashCode());
    }

    /**
     * Matches equals for feed items but compares events with Event.areContentSame.
     */
    public boolean areElementSame(FeedElement fe) {
        if (fe == null || getType() != fe.getType()) {
            return false;
        }
        switch(getType()) {
            case FEED_ITEM:
                return Utils.equalsObjects(mFeedItem, fe.getFeedItem());
            case EVENT:
                // An EVENT element whose event is null throws NullPointerException here, whereas
                // equals goes through Utils.equalsObjects.
                return mEvent.areContentSame(fe.getEvent());
            default:
                throw new Impossibru();
        }
    }

    public enum Type {
        FEED_ITEM, EVENT
    }
}
