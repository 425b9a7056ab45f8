/*
 * Tests drive MainActivity under Robolectric with OPEN_FRAGMENT intents and check the current
 * fragment and the back-stack depth after each one. game() builds a GAME intent that carries
 * EventArgs. shownGame() idles the main looper before it inspects the screen, so a transaction
 * posted by setup or newIntent has run first. The last test round-trips every FragmentType through
 * a Parcel and checks parseArgs against matching, missing and foreign extras.
 */
package ru.vellanix.apps.khl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.Fragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.game.EventArgs;
import ru.vellanix.apps.khl.screens.FragmentType;
import stubs.api.ApiServerRule;

/**
 * MainActivity's OPEN_FRAGMENT intent (createIntent) opens a FragmentType with the
 * arguments it carries, under the flags it carries.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFragmentIntentTest {

    /**
     * As a class rule, the server starts once before the first test and stops after the last, so
     * all three tests share it.
     */
    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    /**
     * The flags go unchanged to createIntent. The EventArgs put the event id into the same
     * intent's extras.
     */
    private static Intent game(int id, int flags) {
        final Intent intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), FragmentType.GAME, flags);
        new EventArgs(id, false).toIntent(intent);
        return intent;
    }

    private static int shownGame(MainActivity activity) {
        // This idle runs the pending fragment transaction; without it, getCurrentFragment could
        // still return the screen from before the intent.
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment shown = activity.getCurrentFragment();
        assertEquals(FragmentType.GAME.getFragmentClass(), shown.getClass());
        // The cast is safe only because the class check on the line above has passed.
        return ((app.game.GameFragment) shown).getEvent().getId();
    }

    @Test
    public void aGameIntentOpensThatGameAboveTheCalendar() throws Exception {
        // As a game notification opens it (flag 8) once the app has run and kept its common data.
        MainActivityTest.openMain();
        // The activity that openMain returns is not kept. This separately built activity receives
        // the game intent through setup.
        final ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, game(10_000, 8)).setup();
        final MainActivity activity = controller.get();
        assertEquals(10_000, shownGame(activity));
        // The calendar root is not counted, so the game above it gives one entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Without flag 8 a second game stacks on the first; with it, it takes the place of the game shown.
        controller.newIntent(game(10_001, 0));
        assertEquals(10_001, shownGame(activity));
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Flag 8 swaps 10_001 for 10_002, so the depth stays 2 and the first Back returns to
        // 10_000.
        controller.newIntent(game(10_002, 8));
        assertEquals(10_002, shownGame(activity));
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.onBackPressed();
        assertEquals(10_000, shownGame(activity));
        activity.onBackPressed();
        assertEquals(FragmentType.CALENDAR.getFragmentClass(), activity.getCurrentFragment().getClass());
    }

    @Test
    public void flagTwoClearsTheStackAndADetailWithoutArgumentsIsRefused() throws Exception {
        final ActivityController<MainActivity> controller = MainActivityTest.openMain();
        final MainActivity activity = controller.get();
        controller.newIntent(game(10_000, 0));
        shownGame(activity);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Flag 2 removes the game entry, leaving TABLE shown with a back stack of 0.
        controller.newIntent(MainActivity.createIntent(activity, FragmentType.TABLE, 2));
        assertEquals(FragmentType.TABLE.getFragmentClass(), activity.getCurrentFragment().getClass());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        final Intent noArguments = MainActivity.createIntent(activity, FragmentType.GAME, 0);
        // A GAME intent without EventArgs makes newIntent throw instead of opening a game.
        assertThrows(IllegalStateException.class, () -> controller.newIntent(noArguments));
    }

    @Test
    public void eachTypeComesBackFromTheIntentAndReadsItsArguments() {
        for (FragmentType type : FragmentType.values()) {
            // Writing to the Parcel and reading back from position 0 proves that the fragmentType
            // extra survives parcelling.
            final Parcel parcel = Parcel.obtain();
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), type, 0).writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            final Intent read = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            assertEquals(type, read.getParcelableExtra("fragmentType"));
            // A parent is a root: parent chains are one step deep.
            assertTrue(type + "", type.getParentType().isRoot());
        }
        assertEquals(10_000, ((EventArgs) FragmentType.GAME.parseArgs(game(10_000, 0).getExtras())).getEvent().getId());
        // parseArgs returns null both for null extras and for another type's extras, as when TABLE
        // reads a game's.
        assertNull(FragmentType.GAME.parseArgs(null));
        assertNull(FragmentType.TABLE.parseArgs(game(10_000, 0).getExtras()));
    }
}
