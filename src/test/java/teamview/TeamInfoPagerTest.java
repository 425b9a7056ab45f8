package teamview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Arena;
import ru.vellanix.apps.khl.model.Team;

/** The club page's info pager: the team's main page first, then one page per arena, in order. */
@RunWith(RobolectricTestRunner.class)
public class TeamInfoPagerTest {

    private static Arena arena(String name, int capacity) {
        Arena arena = new Arena();
        arena.setName(name);
        arena.setCapacity(capacity);
        return arena;
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void theMainPageComesFirstThenEachArenaOnItsOwnPage() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        context.setTheme(R.style.AppTheme);
        Team team = Team.builder().foundationYear("1946")
                .arenas(new Arena[]{arena("North Arena", 12100), arena("Old Rink", 3000)}).build();
        ItemAdapter adapter = new ItemAdapter();
        adapter.setItems(new TeamItemMapper(context.getResources()).toItems(team));
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(adapter);
        context.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, adapter.getCount());
        List<String> shown = texts(pager, new ArrayList<>());
        assertTrue(shown.contains("1946"));
        assertTrue(shown.contains("North Arena"));
        assertTrue(shown.contains("12 100"));

        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        shown = texts(pager, new ArrayList<>());
        assertTrue(shown.contains("Old Rink"));
        assertFalse(shown.contains("1946"));
    }
}
