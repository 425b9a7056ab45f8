/*
 * Tests the team-look selector that MainActivity opens by itself on start. Each simulated start
 * records an app start in AppStartStats, re-arms the once-per-process autoshow check and opens the
 * settings screen; the test then looks for a started activity whose fragmentType extra is
 * CUSTOMIZATION_SELECTOR. State carries over between starts within a test through the stats and
 * the default shared preferences. One helper backdates the last autoshow by a day to cover the
 * daily limit. Picking a team is followed into the stored team id, the confirmation toast and the
 * screen background.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.analytics.AppStartStats;
import di.AppComponents;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.MainScreens;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.screens.settings.SettingsFragment;
import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.vellanix.apps.khl.MainScreens.await;

/**
 * MainActivity shows the team look selector by itself from the second start on; it lists the
 * league look and the teams from the API stand-in, a pick is stored, confirmed, sets the team's look as
 * the background and closes the screen, and the selector does not come by itself again.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizationSelectorTest {

    /**
     * The class-wide rule keeps one local API server running for every test here, so the teams
     * list and common data load from it.
     */
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    /** A new app process: the autoshow check runs once per process. */
    @Before
    public void newProcess() {
        // firstCheckPending is static, so without this reset a check already done by an earlier
        // test in the same JVM would stop the autoshow check from running at all.
        ReflectionHelpers.setStaticField(CustomizationSelectorAutoshowHelper.class, "firstCheckPending", true);
        MainScreens.loadCommonData();
    }

    /**
     * Counts the start before the activity opens, because the autoshow decision reads the start
     * count. The flag is re-armed on every call since one activity's check clears it for the rest
     * of the process.
     */
    private static ActivityController<MainActivity> start() {
        AppStartStats.getInstance(RuntimeEnvironment.getApplication()).onAppStart();
        ReflectionHelpers.setStaticField(CustomizationSelectorAutoshowHelper.class, "firstCheckPending", true);
        return MainScreens.open(FragmentType.SETTINGS, null, 0);
    }

    /**
     * The position is an index among the list's attached child views, not an adapter position, so
     * it only names a row while the list shows its top.
     */
    private static String label(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.message_text)).getText().toString();
    }

    @Test
    public void notShownOnTheFirstStart() {
        MainActivity activity = start().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Writes a last autoshow time exactly one day back (86 400 000 ms = 24 h) so that the daily
     * limit no longer blocks the next start. commit() writes it synchronously, before start()
     * reads it. Returns null when the start opens nothing.
     */
    private static FragmentType shownOnADayLater() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putLong(
                "CustomizationSelectorAutoshowHelper.last_autoshow_time",
                AppComponents.from(RuntimeEnvironment.getApplication()).clock().now() - 86_400_000L).commit();
        // getNextStartedActivity removes the intent it returns, so each start's intent is read
        // only once.
        Intent next = shadowOf(start().get()).getNextStartedActivity();
        return next == null ? null : next.getParcelableExtra("fragmentType");
    }

    @Test
    public void shownAtMostOnceADayAndTwiceInAll() {
        // Start one shows nothing. Start two shows the selector. Start three on the same day shows
        // nothing. A fourth start a day later shows it. A fifth start a day after that shows
        // nothing, which makes two shows in all.
        start();
        assertEquals(FragmentType.CUSTOMIZATION_SELECTOR, shadowOf(start().get()).getNextStartedActivity().getParcelableExtra("fragmentType"));
        assertNull(shadowOf(start().get()).getNextStartedActivity());
        assertEquals(FragmentType.CUSTOMIZATION_SELECTOR, shownOnADayLater());
        assertNull(shownOnADayLater());
    }

    @Test
    public void shownOnTheSecondStartUntilATeamIsPicked() throws Exception {
        start();
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        Intent selector = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentType.CUSTOMIZATION_SELECTOR, selector.getParcelableExtra("fragmentType"));
        // Hands the selector's intent to the activity that is already open, as a new intent,
        // instead of building a second activity.
        MainScreens.deliver(controller, selector);
        assertTrue(activity.getCurrentFragment() instanceof CustomizationSelectorFragment);

        RecyclerView list = activity.getCurrentFragment().getView().findViewById(R.id.recyclerView);
        // More than three attached rows means the league row at index 1 and at least one team row
        // at index 2 are bound before their labels are read.
        await(() -> list.getChildCount() > 3);
        assertEquals(activity.getString(R.string.customization_selector_default_player), label(list, 1));
        String team = label(list, 2);
        list.getChildAt(2).performClick();
        await(() -> activity.getCurrentFragment() instanceof SettingsFragment);

        assertEquals(activity.getString(R.string.customization_selector_confirmation, team),
                ShadowToast.getTextOfLatestToast());
        // The test takes Integer.MIN_VALUE as the value meaning that no team is stored.
        int stored = AppComponents.from(activity).preferenceStore().observeTeamId().toBlocking().first();
        assertTrue(stored != Integer.MIN_VALUE);
        // The picked team's look is the screen's background.
        assertTrue(activity.findViewById(R.id.content_2).getBackground() instanceof LayerDrawable);

        // Even on another day.
        assertNull(shownOnADayLater());
    }
}
