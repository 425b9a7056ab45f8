package ru.vellanix.apps.khl.screens.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import di.AppComponents;

import ru.vellanix.apps.khl.TestKhlApplication;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.screens.feed.entities.ItemType;
import ru.vellanix.apps.khl.screens.onenews.OneNews;

import stubs.api.ApiServerRule;

/**
 * The news feed as MainActivity opens it (FragmentType.FEED) against the API
 * stand-in, and one news item opened from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class)
public class FeedScreenTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    /** Runs the main looper (its clock 50 ms on each turn, for posted delays) until the condition holds, for at most 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static ActivityController<MainActivity> open(FragmentType type) {
        // The start screen has loaded the common data before the main screen opens.
        AppComponents.from(RuntimeEnvironment.getApplication()).commonDataProvider().commonData(true).toBlocking().first();
        Intent intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), type, 0);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The feed's list once its first page is in. */
    public static RecyclerView feedList(MainActivity activity) throws InterruptedException {
        await(() -> shown(activity) instanceof FeedFragment && shown(activity).getView() != null);
        RecyclerView list = shown(activity).requireView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return list;
    }

    /** Taps the first row whose view type matches, as the user would, and returns the route it took. */
    public static Intent tapFirst(MainActivity activity, RecyclerView list, IntPredicate type) throws InterruptedException {
        int position = 0;
        while (!type.test(list.getAdapter().getItemViewType(position))) {
            position++;
        }
        final int row = position;
        list.scrollToPosition(row);
        await(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void theFeedShowsEachKindOfPostPagesOnAndOpensItsFilters() throws Exception {
        MainActivity activity = open(FragmentType.FEED).get();
        RecyclerView list = feedList(activity);

        // The loading row at the end asks for the next page when it comes into view.
        int firstPage = list.getAdapter().getItemCount();
        list.scrollToPosition(firstPage - 1);
        await(() -> list.getAdapter().getItemCount() > firstPage);

        // Posts and the games among them (Instagram is not among the types the feed asks for,
        // FeedModel.FILTERABLE_TYPES).
        Set<Integer> types = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        assertTrue(types.toString(), types.contains(ItemType.NEWS) && types.contains(ItemType.VIDEO)
                && types.contains(ItemType.PHOTOGALLERY) && types.stream().anyMatch(ItemType::isTweet)
                && types.stream().anyMatch(ItemType::isSecondaryGroup)
                && types.contains(ItemType.LIVE_MATCH) && types.contains(ItemType.FINISHED_MATCH));

        // The toolbar's filter icon opens the filters for the feed.
        activity.findViewById(R.id.icon).performClick();
        Intent filters = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentType.FILTERS, filters.getParcelableExtra("fragmentType"));
    }

    @Test
    public void aNewsItemOpensAsItsOwnScreen() throws Exception {
        ActivityController<MainActivity> controller = open(FragmentType.FEED);
        MainActivity activity = controller.get();
        RecyclerView list = feedList(activity);

        Intent route = tapFirst(activity, list, type -> type == ItemType.NEWS);
        assertEquals(FragmentType.NEWS, route.getParcelableExtra("fragmentType"));
        controller.newIntent(route);
        await(() -> shown(activity) instanceof OneNews && shown(activity).getView() != null);

        TextView title = shown(activity).requireView().findViewById(R.id.screen_onenews_title);
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("News #"));
    }
}
