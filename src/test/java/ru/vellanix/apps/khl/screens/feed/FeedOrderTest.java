/*
 * Unit tests for FeedItemUtils with no Android runner. One test sorts a mixed list of posts and
 * games with compareElements. The other test checks which pinned post unfixOthers keeps, and that
 * it removes the placeholder from the list.
 */
package ru.vellanix.apps.khl.screens.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;

/**
 * The order the feed merges posts and games in, and which post stays pinned.
 */
public class FeedOrderTest {

    /**
     * Post dates are given in seconds.
     */
    private static FeedItem post(int id, long seconds, boolean fixed) {
        FeedItem item = new FeedItem();
        item.setId(id);
        item.setDate(seconds);
        item.setFixed(fixed);
        return item;
    }

    /**
     * Game start and end times are given in milliseconds.
     */
    private static Event game(int id, Event.State state, long startMs, long endMs) {
        return Event.builder().id(id).gameStateKey(state).startAt(startMs).endAt(endMs).build();
    }

    @Test
    public void gamesNotYetOverComeFirstThenThePinnedPostThenEverythingNewestFirst() {
        List<FeedEntry> entries = new ArrayList<>(Arrays.asList(
                FeedEntry.ofFeedItem(post(1, 1_000, false)),
                FeedEntry.ofEvent(game(7, Event.State.FINISHED, 1_500_000, 2_500_000)),
                FeedEntry.ofFeedItem(post(2, 3_000, true)),
                FeedEntry.ofEvent(game(8, Event.State.IN_PROGRESS, 4_000_000, 0)),
                FeedEntry.ofFeedItem(post(3, 2_000, false))));
        // Game 7 ran from 1 500 000 ms to 2 500 000 ms. Expecting it before post 3 (2 000 s) means
        // a finished game is placed by its end time, 2 500 s. Placing it by its start time, 1 500
        // s, would put it after post 3.
        entries.sort(FeedItemUtils::compareElements);

        // The live game, the pinned post, then by time: post 3 (2 000 s) after the game that ended
        // at 2 500 s and before post 1 (1 000 s).
        assertEquals(8, entries.get(0).getEvent().getId());
        assertEquals(2, entries.get(1).getFeedItem().getId());
        assertEquals(7, entries.get(2).getEvent().getId());
        assertEquals(3, entries.get(3).getFeedItem().getId());
        assertEquals(1, entries.get(4).getFeedItem().getId());
    }

    @Test
    public void onlyTheLastPinnedPostStaysPinnedAndThePlaceholderGoes() throws Exception {
        // The placeholder comes from createFixedItem and is expected to be dropped from the list.
        FeedItem placeholder = FeedItemUtils.createFixedItem();
        // The sleeps give each item a creation moment at least 2 ms later than the one before.
        Thread.sleep(2);
        FeedItem older = post(1, 1_000, true);
        Thread.sleep(2);
        // The post that stays pinned has the earlier post date (900 s against 1 000 s). So the
        // post kept pinned is not the one with the later post date.
        FeedItem newer = post(2, 900, true);
        List<FeedItem> items = new ArrayList<>(Arrays.asList(older, placeholder, newer));
        FeedItemUtils.unfixOthers(items);

        assertEquals(Arrays.asList(older, newer), items);
        assertFalse(older.isFixed());
        assertTrue(newer.isFixed());
    }
}
