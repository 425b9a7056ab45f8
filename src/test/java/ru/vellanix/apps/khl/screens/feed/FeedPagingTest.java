/*
 * Tests FeedSource paging against the local API server. Each observeOlder call is collected into a
 * list that holds the feed merged so far. hasChanged decides whether to ask for another page. The
 * final list is checked for unique ids, a single pinned post at its head, no Instagram posts, and
 * strictly falling dates after the head.
 */
package ru.vellanix.apps.khl.screens.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import di.AppComponents;
import ru.vellanix.apps.khl.model.FeedItem;
import stubs.api.ApiServerRule;

/**
 * How the feed's source pages back through the API: the pinned post first, each older page merged
 * in without repeats, newest first, until a page brings nothing new.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedPagingTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    /**
     * Collects every item that one observeOlder call emits and blocks until the call completes.
     */
    private static List<FeedItem> older(FeedSource source) {
        return source.observeOlder().toList().toBlocking().first();
    }

    @Test
    public void olderPagesMergeUntilNothingNewComes() {
        // The requested type set leaves out INSTAGRAM, which the final check relies on.
        FeedSource source = new FeedSource(AppComponents.from(RuntimeEnvironment.getApplication()).khlRepository(),
                null, null, true, EnumSet.of(FeedItem.Type.NEWS, FeedItem.Type.TWEET, FeedItem.Type.VK,
                FeedItem.Type.PHOTOGALLERY, FeedItem.Type.VIDEO), true);

        List<FeedItem> items = older(source);
        assertTrue(source.hasChanged());
        assertTrue(items.get(0).isFixed());
        int pages = 1;
        // The first call is counted as page one, and every call in the loop adds one. pages > 2
        // therefore needs at least two calls that changed the feed, followed by the call that
        // brought nothing new.
        while (source.hasChanged()) {
            int before = items.size();
            items = older(source);
            assertTrue(items.size() >= before);
            pages++;
        }
        assertTrue("pages: " + pages, pages > 2);

        HashSet<Integer> ids = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            assertTrue("repeated " + item.getId(), ids.add(item.getId()));
            assertEquals(i == 0, item.isFixed());
            assertFalse(item.getType() == FeedItem.Type.INSTAGRAM);
            // Index 0 is the pinned post, which is outside the date order. Comparing starts at
            // index 2 against index 1, and the strict > also rules out two items with equal raw
            // dates.
            if (i > 1) {
                assertTrue(items.get(i - 1).getRawDate() > item.getRawDate());
            }
        }
    }
}
