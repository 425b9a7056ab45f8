package ui.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.EventBus;
import statistics.StatisticsFilterEvent;

/** The leaders' nomination filter: what Done hands on, and what Cancel does not. */
@RunWith(RobolectricTestRunner.class)
public class ItemSelectionFragmentTest {

    public static final class Receiver {
        Set nominations;

        @Subscribe
        public void onFilter(StatisticsFilterEvent event) {
            nominations = event.getNominations();
        }
    }

    private final Receiver receiver = new Receiver();
    private AppCompatActivity activity;

    @Before
    public void register() {
        EventBus.register(receiver);
    }

    @After
    public void unregister() {
        EventBus.unregister(receiver);
    }

    private RecyclerView open(ItemSelectionFragment fragment) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void doneHandsOnThePreselectedAndTappedNominations() {
        RecyclerView list = open(new ItemSelectionFragment.Builder(Arrays.asList("Goals", "Assists", "Points"))
                .setSelectedItems(new HashSet<>(Collections.singletonList("Goals")))
                .build());
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.doneButton).performClick();
        assertEquals(new HashSet<>(Arrays.asList("Goals", "Assists")), receiver.nominations);
    }

    @Test
    public void withNothingPreselectedAllStartSelectedAndTheToggleClearsThem() {
        open(new ItemSelectionFragment.Builder(Arrays.asList("Goals", "Assists")).build());
        View selectAll = activity.findViewById(R.id.title_8);
        assertTrue(selectAll.isActivated());
        selectAll.performClick();
        activity.findViewById(R.id.doneButton).performClick();
        assertEquals(Collections.emptySet(), receiver.nominations);
    }

    @Test
    public void cancelPostsNothing() {
        open(new ItemSelectionFragment.Builder(Arrays.asList("Goals")).build());
        activity.findViewById(R.id.cancelButton).performClick();
        assertNull(receiver.nominations);
    }
}
