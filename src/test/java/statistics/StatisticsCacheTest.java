/*
 * Subscribes to one StatisticsCache's teams() stream, then changes the shared PreferenceStore
 * directly and through a second cache on the same store. Every set the first stream emits is
 * recorded and checked in order.
 */
package statistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceStore;
import rx.observers.TestSubscriber;

/** The teams the leaders are filtered by: a pick wins, else the user's team, else all teams. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsCacheTest {

    @Test
    public void aPickWinsOverTheUsersTeamEvenWhenMadeThroughTheTeamPickersCache() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(context);
        TestSubscriber<Set<Integer>> leaders = new TestSubscriber<>();
        new StatisticsCache(context, store).teams().subscribe(leaders);

        // With no pick yet, the user's team 3 becomes the second emitted set.
        store.setSelectedTeamId(3);
        // The team picker saves through a cache of its own.
        new StatisticsCache(context, store).setTeams(new HashSet<>(Arrays.asList(5, 7))).await();
        // Once a pick exists, team 4 adds no emission: the expected list ends at {5, 7}.
        store.setSelectedTeamId(4);
        // Runs anything posted to the main looper before the emissions are checked.
        shadowOf(Looper.getMainLooper()).idle();

        List<Set<Integer>> seen = leaders.getOnNextEvents();
        assertEquals(Arrays.asList(Collections.emptySet(), Collections.singleton(3),
                new HashSet<>(Arrays.asList(5, 7))), seen);
    }
}
