/*
 * Static helpers for the feed screen's list of FeedElement values, each of which wraps either a
 * FeedItem or an Event. They split the feed into tweets and everything else, order elements and
 * items newest first, and keep at most one feed item pinned as fixed. A marker item with id
 * Integer.MIN_VALUE, built by createRemoveFixedNewsMarker, can be put into a list so that the
 * normalize methods clear or drop pinned items. removeMarker and hasElementsWithoutMarkers deal
 * with that marker afterwards. The normalize and remove methods change the given list and its
 * items in place, so callers must pass a mutable list.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.utils.function.Predicate;

import rx.Observable;

final class FeedUtils {

    /**
     * Id reserved for the marker from createRemoveFixedNewsMarker. Every method here recognises
     * the marker only by this id, so no real item may carry it.
     */
    static final int REMOVE_FIXED_NEWS_MARKER_ID = Integer.MIN_VALUE;

    /**
     * Throws so the holder cannot be created, even through reflection.
     */
    private FeedUtils() {
        throw new AssertionError();
    }

    /**
     * Keeps only feed items of type TWEET, in their original order, and drops events.
     * getFeedExcludeSocial returns the rest, so the two results together cover every element
     * exactly once.
     */
    static List<FeedElement> getSocialFeed(List<FeedElement> feed) {
        List<FeedElement> elements = new ArrayList<>(feed.size());
        for (FeedElement element : feed) {
            if (element.getType() == FeedElement.Type.FEED_ITEM) {
                if (element.getFeedItem().getType() == FeedItem.Type.TWEET) {
                    elements.add(element);
                }
            }
        }
        return elements;
    }

    /**
     * Keeps events and every non-tweet feed item, in their original order.
     */
    static List<FeedElement> getFeedExcludeSocial(List<FeedElement> feed) {
        List<FeedElement> elements = new ArrayList<>(feed.size());
        for (FeedElement element : feed) {
            if (element.getType() == FeedElement.Type.FEED_ITEM) {
                if (element.getFeedItem().getType() != FeedItem.Type.TWEET) {
                    elements.add(element);
                }
            } else {
                elements.add(element);
            }
        }
        return elements;
    }

    /**
     * Orders elements newest first by end time, then by start time, then by id. An unfinished
     * event ends at Long.MAX_VALUE and a fixed item at Long.MAX_VALUE - 1. So running or upcoming
     * events sort above the pinned item, which sorts above everything dated. Any other element
     * type throws IllegalArgumentException.
     */
    static Integer compareElements(FeedElement left, FeedElement right) {
        // Feed items keep a start of 0. When end times tie, an event with a positive start
        // therefore sorts before the item.
        long leftStart = 0L, leftEnd = Long.MAX_VALUE, leftId;

        switch (left.getType()) {
            case FEED_ITEM:
                final FeedItem item = left.getFeedItem();
                leftEnd = item.isFixed() ? Long.MAX_VALUE - 1 : item.getRawDate();
                leftId = item.getId();
                break;
            case EVENT:
                final Event event = left.getEvent();
                leftStart = event.getStartAt();
                // A finished event ends at its endAt. Any other state counts as still running and
                // takes the largest end.
                leftEnd = event.getGameStateKey() == Event.State.FINISHED ? event.getEndAt() : Long.MAX_VALUE;
                leftId = event.getId();
                break;
            default:
                throw new IllegalArgumentException("unknown element type");
        }

        long rightStart = 0L, rightEnd = Long.MAX_VALUE, rightId;

        switch (right.getType()) {
            case FEED_ITEM:
                final FeedItem item = right.getFeedItem();
                rightEnd = item.isFixed() ? Long.MAX_VALUE - 1 : item.getRawDate();
                rightId = item.getId();
                break;
            case EVENT:
                final Event event = right.getEvent();
                rightStart = event.getStartAt();
                rightEnd = event.getGameStateKey() == Event.State.FINISHED ? event.getEndAt() : Long.MAX_VALUE;
                rightId = event.getId();
                break;
            default:
                throw new IllegalArgumentException("unknown element type");
        }

        // Right is passed before left, which reverses a Long.compare-style result. For example, a
        // left end of 100 and a right end of 200 give compare(200, 100), so the later right
        // element sorts first.
        final int cmpEnd = Utils.compare(rightEnd, leftEnd);
        if (cmpEnd != 0) return cmpEnd;
        final int cmpStart = Utils.compare(rightStart, leftStart);
        if (cmpStart != 0) return cmpStart;
        return Utils.compare(rightId, leftId);
    }

    /**
     * Ascending by start time, the opposite direction from the other comparators here.
     */
    static int compareEvents(Event left, Event right) {
        return Utils.compare(left.getStartAt(), right.getStartAt());
    }

    /**
     * Newest first, where a fixed item counts as Long.MAX_VALUE. Two fixed items therefore tie on
     * date and fall back to id, with the higher id first.
     */
    static int compareFeedItems(FeedItem leftItem, FeedItem rightItem) {
        long leftEndDate = leftItem.isFixed() ? Long.MAX_VALUE : leftItem.getRawDate();
        long rightEndDate = rightItem.isFixed() ? Long.MAX_VALUE : rightItem.getRawDate();
        final long leftId = leftItem.getId();
        final long rightId = rightItem.getId();
        final int compareDate = Utils.compare(rightEndDate, leftEndDate);
        return compareDate != 0 ? compareDate : Utils.compare(rightId, leftId);
    }

    static FeedElement toFeedElement(Event event) {
        return FeedElement.from(event);
    }

    /**
     * Unwraps the holder and builds the element from its event alone.
     */
    static FeedElement toFeedElement(EventHolder eventHolder) {
        return FeedElement.from(eventHolder.getEvent());
    }

    static FeedElement toFeedElement(FeedItem feedItem) {
        return FeedElement.from(feedItem);
    }

    /**
     * Keeps the fixed flag only on the fixed feed item with the greatest instantiate time and
     * clears it on every other feed item; events are left alone. Ties go to the first such item in
     * list order, because the scan uses a strict less-than.
     */
    static void normalizeFixedNews(List<FeedElement> feed) {
        FeedItem maxTimeItem = null;
        for (FeedElement element : feed) {
            if (element.getType() == FeedElement.Type.FEED_ITEM) {
                FeedItem item = element.getFeedItem();
                if (item.isFixed() && (maxTimeItem == null || maxTimeItem.getInstantiateTime() < item.getInstantiateTime())) {
                    maxTimeItem = item;
                }
            }
        }

        for (Iterator<FeedElement> iterator = feed.iterator(); iterator.hasNext(); ) {
            final FeedElement element = iterator.next();
            if (element.getType() == FeedElement.Type.FEED_ITEM) {
                // A marker that is the chosen newest fixed item is skipped here and stays in the
                // list, still fixed. Any other marker is unfixed and removed through the iterator,
                // so the loop does not fail on the change.
                if (element.getFeedItem() != maxTimeItem) {
                    element.getFeedItem().setFixed(false);
                    if (element.getFeedItem().getId() == REMOVE_FIXED_NEWS_MARKER_ID) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Picks the newest fixed item the same way as normalizeFixedNews, but on plain items. Here
     * markers are removed even when chosen, so a marker newer than every real fixed item leaves
     * nothing fixed. For example, with a real fixed item at time 5 and a marker at 9, the real
     * item is unfixed and the marker is dropped.
     */
    static void normalizeFixedFeedItems(List<FeedItem> feed) {
        FeedItem maxTimeItem = null;
        for (FeedItem feedItem : feed) {
            if (feedItem.isFixed() && (maxTimeItem == null || maxTimeItem.getInstantiateTime() < feedItem.getInstantiateTime())) {
                maxTimeItem = feedItem;
            }
        }
        for (Iterator<FeedItem> iterator = feed.iterator(); iterator.hasNext(); ) {
            FeedItem item = iterator.next();
            if (item.isFixed() && item != maxTimeItem) {
                item.setFixed(false);
            }
            if (item.getId() == REMOVE_FIXED_NEWS_MARKER_ID) {
                iterator.remove();
            }
        }
    }

    /**
     * The marker is fixed and dated Long.MAX_VALUE, so the normalize methods treat it as a
     * candidate to stay pinned.
     */
    static FeedItem createRemoveFixedNewsMarker() {
        final FeedItem marker = new FeedItem();
        marker.setId(REMOVE_FIXED_NEWS_MARKER_ID);
        marker.setFixed(true);
        marker.setDate(Long.MAX_VALUE);
        return marker;
    }

    /**
     * Removes only the first marker found; any later markers stay.
     */
    static void removeMarker(List<FeedElement> feed) {
        for (Iterator<FeedElement> iterator = feed.iterator(); iterator.hasNext(); ) {
            FeedElement element = iterator.next();
            if (element.getType() == FeedElement.Type.FEED_ITEM) {
                if (element.getFeedItem().getId() == REMOVE_FIXED_NEWS_MARKER_ID) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * A null or empty list gives false without building the Observable. Otherwise the check runs
     * synchronously and reports whether any feed item is fixed.
     */
    static boolean hasFixedElements(List<FeedElement> feed) {
        return feed != null && feed.size() != 0 && Observable.from(feed)
                .exists(e -> e.getType() == FeedElement.Type.FEED_ITEM && e.getFeedItem().isFixed())
                .toBlocking()
                .single();
    }

    /**
     * True when at least one element is not a marker, so a list holding only markers, or nothing,
     * gives false.
     */
    static boolean hasElementsWithoutMarkers(List<FeedElement> feed) {
        return feed != null && feed.size() != 0 && Observable.from(feed)
                .exists(e -> e.getType() != FeedElement.Type.FEED_ITEM || e.getFeedItem().getId() != REMOVE_FIXED_NEWS_MARKER_ID)
                .toBlocking()
                .single();
    }

    static boolean isEvent(FeedElement feedElement) {
        return feedElement.getType() == FeedElement.Type.EVENT;
    }

    /**
     * Collects, in feed order, the ids of events that are not finished and whose start day or
     * event start is after baseTime. The capacity of half the feed size is only an initial sizing.
     */
    static List<Integer> getActiveEventsIds(List<FeedElement> feed, long baseTime) {
        final List<Integer> ids = new ArrayList<>(feed.size() / 2);
        for (FeedElement element : feed) {
            final Event event = element.getEvent();
            if (isEvent(element)
                    && event.getGameStateKey() != Event.State.FINISHED
                    && (event.getStartAtDay() > baseTime || event.getEventStartAt() > baseTime)) {
                ids.add(event.getId());
            }
        }
        return ids;
    }

    /**
     * Supplies the time that getNewest and getOldest compare; the unit is whatever the caller
     * uses.
     */
    interface TimeProvider<T> {
        long getTime(T t);
    }

    /**
     * Returns the item with the largest time, or null for an empty list. The test is
     * less-than-or-equal, so the last of equal times wins and an item at Long.MIN_VALUE can still
     * be picked.
     */
    static <T> T getNewest(List<T> items, TimeProvider<T> timeProvider) {
        T newest = null;
        long newestTime = Long.MIN_VALUE;
        for (T item : items) {
            long t = timeProvider.getTime(item);
            if (newestTime <= t) {
                newestTime = t;
                newest = item;
            }
        }
        return newest;
    }

    /**
     * Returns the item with the smallest time among those that skip does not match. It returns
     * null when the list is empty or every item is skipped. With greater-than-or-equal the last of
     * equal times wins: times 3, 1, 1 pick the third item.
     */
    static <T> T getOldest(List<T> items, TimeProvider<T> timeProvider, Predicate<T> skip) {
        T newest = null;
        long newestTime = Long.MAX_VALUE;
        for (T item : items) {
            if (skip.test(item)) {
                continue;
            }
            long t = timeProvider.getTime(item);
            if (newestTime >= t) {
                newestTime = t;
                newest = item;
            }
        }
        return newest;
    }

    /**
     * The same search, with nothing skipped.
     */
    static <T> T getOldest(List<T> items, TimeProvider<T> timeProvider) {
        return getOldest(items, timeProvider, (Predicate<T> ) o -> false);
    }
}
