package ru.vellanix.apps.khl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import di.AppComponents;

import ru.vellanix.apps.khl.screens.FragmentType;
import setup.SetupPrefs;
import stubs.api.ApiServerRule;

/**
 * The main screen opens on the calendar, its side menu opens each menu item's screen, and
 * back on a top-level screen exits only when pressed twice.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    /** Starts the app from the launcher after a finished setup: it ends on the main screen. */
    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> openMain() throws Exception {
        SetupPrefs.markSetupCompleted(RuntimeEnvironment.getApplication());
        return (ActivityController<MainActivity>) StartRun.launch();
    }

    private static RecyclerView menuList(MainActivity activity) {
        final RecyclerView list = activity.getSupportFragmentManager().findFragmentById(R.id.nav_view)
                .requireView().findViewById(R.id.list);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 600, 2000);
        }
        return list;
    }

    @Test
    public void opensOnTheCalendarAndEachMenuItemOpensItsScreen() throws Exception {
        final ActivityController<MainActivity> controller = openMain();
        final MainActivity activity = controller.get();
        assertEquals(FragmentType.CALENDAR.getFragmentClass(), activity.getCurrentFragment().getClass());

        // Not signed in: the menu holds these items, in this order.
        final int[] titles = {R.string.funs_menu_title, R.string.news_menu_title, R.string.calendar_menu_title,
                R.string.table_menu_title, R.string.players_menu_title, R.string.stat_menu_title,
                R.string.support_title, R.string.settings_menu_title};
        final FragmentType[] screens = {FragmentType.CALENDAR, FragmentType.FEED, FragmentType.TABLE,
                FragmentType.CLUBS, FragmentType.PLAYERS, FragmentType.STATISTICS, FragmentType.ABOUT,
                FragmentType.SETTINGS};
        assertEquals(titles.length, menuList(activity).getAdapter().getItemCount());
        assertEquals("Calendar", ((TextView) menuList(activity).findViewHolderForAdapterPosition(0).itemView).getText().toString());
        for (int i = titles.length - 1; i >= 0; i--) {
            final RecyclerView.ViewHolder item = menuList(activity).findViewHolderForAdapterPosition(i);
            assertEquals(activity.getString(titles[i]), ((TextView) item.itemView).getText().toString());
            item.itemView.performClick();
            controller.newIntent(StartRun.awaitNextStart());
            assertEquals(screens[i].getFragmentClass(), activity.getCurrentFragment().getClass());
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Test
    public void theMenuIsListedWhenTheClubsPagesCannotBeLoaded() throws Exception {
        // A club the API does not know: looking up its web pages fails, as it does offline.
        AppComponents.from(RuntimeEnvironment.getApplication()).preferenceStore().setSelectedTeamId(999999);
        final MainActivity activity = openMain().get();
        // A club is set: the signed-in menu, without the club's two page items.
        assertEquals(7, menuList(activity).getAdapter().getItemCount());
    }

    @Test
    public void backOnATopLevelScreenExitsOnlyOnASecondPressSoonAfterThePrompt() throws Exception {
        final MainActivity activity = openMain().get();

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(shows(activity.getWindow().getDecorView(), "Press Back again to exit"));
        // Under 300 ms after the prompt the press is taken for a bounce and ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // After 1.5 s the prompt has lapsed: the press prompts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Between 300 ms and 1.5 s after it, the press exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            final android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
