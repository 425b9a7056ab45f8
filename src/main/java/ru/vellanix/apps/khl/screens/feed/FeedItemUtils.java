/*
 * Static helpers for ordering and picking feed entries. They provide comparators that put fixed
 * items and unfinished events ahead of dated content, minimum and maximum searches over a long key
 * where the last tie wins, and a pass that leaves at most one fixed item. A feed entry wraps
 * either a FeedItem or an Event, and the switches here reject any other entry type with
 * IllegalArgumentException. createFixedItem and unfixOthers share the Integer.MIN_VALUE id as a
 * placeholder marker, which unfixOthers removes.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.Iterator;
import java.util.List;

import ru.vellanix.apps.khl.utils.function.Predicate;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.utils.AppUtils;

abstract class FeedItemUtils {

    /*
     * Orders entries newest first: by key date, then by start time, then by id.
     */
    static Integer compareElements(FeedEntry first, FeedEntry second) {
        long firstEventKey;
        long firstEventStart = 0;
        long firstId;

        long secondEventKey;
        long secondEventStart = 0;
        long secondId;

        // An entry's key is Long.MAX_VALUE for an unfinished event and Long.MAX_VALUE - 1 for a
        // fixed feed item; otherwise it is the event's end time or the item's raw date. Feed items
        // keep a start of 0.
        switch (first.getType()) {
            case FEED_ITEM:
                FeedItem item = first.getFeedItem();
                firstEventKey = item.isFixed() ? Long.MAX_VALUE - 1 : item.getRawDate();
                firstId = item.getId();
                break;
            case EVENT:
                Event event = first.getEvent();
                firstEventStart = event.getStartAt();
                firstEventKey = (event.getGameStateKey() == Event.State.FINISHED ?
                        event.getEndAt() : Long.MAX_VALUE);
                firstId = event.getId();
                break;
            default:
                throw new IllegalArgumentException("unknown element type");
        }

        switch (second.getType()) {
            case FEED_ITEM:
                FeedItem item = second.getFeedItem();
                secondEventKey = item.isFixed() ? Long.MAX_VALUE - 1 : item.getRawDate();
                secondId = item.getId();
                break;
            case EVENT:
                Event event = second.getEvent();
                secondEventStart = event.getStartAt();
                secondEventKey = (event.getGameStateKey() == Event.State.FINISHED ?
                        event.getEndAt() : Long.MAX_VALUE);
                secondId = event.getId();
                break;
            default:
                throw new IllegalArgumentException("unknown element type");
        }

        // Swapping the arguments reverses compareAscending, so larger keys sort first. For
        // example, a finished event ending at 500 precedes a feed item dated 400; start time and
        // then id break ties.
        int result = AppUtils.compareAscending(secondEventKey, firstEventKey);
        if (result != 0) {
            return result;
        }

        result = AppUtils.compareAscending(secondEventStart, firstEventStart);
        if (result != 0) {
            return result;
        }

        return AppUtils.compareAscending(secondId, firstId);
    }

    /*
     * Comparator for ascending sort.
     */
    static int compareByStart(Event first, Event second) {
        // Unlike the other comparators, earlier start times come first here, and events with equal
        // starts compare as equal.
        return AppUtils.compareAscending(first.getStartAt(), second.getStartAt());
    }

    /*
     * Compares items in descending order.
     */
    static int compareFeedItems(FeedItem first, FeedItem second) {
        // Fixed items take Long.MAX_VALUE here, so they lead the list; two fixed items are ordered
        // by id, higher id first.
        long firstKey = first.isFixed() ? Long.MAX_VALUE : first.getRawDate();
        long secondKey = second.isFixed() ? Long.MAX_VALUE : second.getRawDate();

        long firstId = first.getId();
        long secondId = second.getId();

        int result = AppUtils.compareAscending(secondKey, firstKey);
        if (result == 0) {
            result = AppUtils.compareAscending(secondId, firstId);
        }
        return result;
    }

    /*
     * Creates a fixed placeholder item dated Long.MAX_VALUE with id Integer.MIN_VALUE.
     */
    static FeedItem createFixedItem() {
        FeedItem item = new FeedItem();
        // Integer.MIN_VALUE is the id that unfixOthers looks for when it removes placeholders.
        item.setId(Integer.MIN_VALUE);
        item.setFixed(true);
        item.setDate(Long.MAX_VALUE);
        return item;
    }

    /*
     * Finds the last element with the max key, Long.MIN_VALUE is included.
     */
    static <T> T maxBy(List<T> list, LongKeyFunction<? super T> toKey) {
        // An empty list returns null; the <= test lets later ties win, so keys 3, 5, 5 return the
        // third element.
        T item = null;
        long maxKey = Long.MIN_VALUE;
        for (T actual : list) {
            long actualKey = toKey.keyOf(actual);
            if (maxKey <= actualKey) {
                maxKey = actualKey;
                item = actual;
            }
        }
        return item;
    }

    static <T> T minBy(List<T> list, LongKeyFunction<? super T> toKey) {
        // The filter rejects nothing, so every element is a candidate and an empty list gives
        // null.
        return minByFiltered(list, toKey, __ -> false);
    }

    /*
     * Finds the last element with the min key among those the filter does not skip,
     * Long.MAX_VALUE is included.
     */
    static <T> T minByFiltered(List<T> list, LongKeyFunction<? super T> toKey, Predicate<? super T> filter) {
        T item = null;
        long minKey = Long.MAX_VALUE;
        for (T actual : list) {
            // A filter result of true skips the element; if every element is skipped, null is
            // returned.
            if (!filter.test(actual)) {
                long actualKey = toKey.keyOf(actual);
                if (minKey >= actualKey) {
                    minKey = actualKey;
                    item = actual;
                }
            }
        }
        return item;
    }

    /*
     * Extracts a long key from an element.
     */
    static interface LongKeyFunction<T> {

        long keyOf(T item);
    }

    static boolean isEvent(FeedEntry it) {
        return it.getType() == FeedEntry.EntryType.EVENT;
    }

    /*
     * Keeps only the most recently instantiated fixed item fixed
     * and removes placeholder items.
     */
    static void unfixOthers(List<FeedItem> feedItems) {
        // The first pass finds the fixed item with the greatest instantiate time; the strict <
        // keeps the earlier item on a tie.
        FeedItem last = null;
        for (FeedItem item : feedItems) {
            if (item.isFixed()) {
                if (last == null || (last.getInstantiateTime() < item.getInstantiateTime())) {
                    last = item;
                }
            }
        }

        // The explicit iterator allows removal while walking, so the list must support remove. A
        // placeholder is dropped even if it was the kept fixed item, and then no fixed item
        // remains.
        for (Iterator<FeedItem> iter = feedItems.iterator(); iter.hasNext(); ) {
            FeedItem item = iter.next();
            if (item.isFixed() && item != last) {
                item.setFixed(false);
            }
            if (item.getId() == Integer.MIN_VALUE) {
                iter.remove();
            }
        }
    }

}
