/*
 * Runs two steps of the SetupActivity wizard against the class's ApiServerRule server. The first
 * test hands the wizard an authorization step, waits for it to reach the favourite-team list,
 * clicks four team rows, expects the fourth to stay unselected, moves on and checks that common
 * data now holds three team ids. The second test hands the wizard the notifications step, waits
 * for the tournament list, picks its second item, and checks that setup is finished and the item's
 * id is kept in TournamentPreferences, resetting that afterwards. step finds the current wizard
 * fragment, commonData reads common data again, and teamRows lays out the team list and collects
 * its team views.
 */
package ru.vellanix.apps.khl.screens.start;

import static ru.vellanix.apps.khl.MainScreens.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import di.AppComponents;
import fenritra.FenriTraFragment;
import fenritra.TeamItemView;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.TestKhlApplication;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationArgs;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationFragment;
import ru.vellanix.apps.khl.screens.notifications.NotificationsFragment;
import ru.vellanix.apps.khl.screens.tournament.TournamentFragment;
import finalsetup.FinalSetupFragment;
import prefs.TournamentPreferences;
import stubs.api.ApiServerRule;

/**
 * The favourite-teams and tournament steps of the wizard against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class)
public class AccountScreensTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    /**
     * Set anew by each test, since each builds its own SetupActivity.
     */
    private SetupActivity activity;


    /**
     * The wizard shows one step at a time in R.id.fragmentContainer, so this returns the current
     * step.
     */
    private Fragment step() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private CommonData commonData() {
        return (CommonData) AppComponents.from(activity).commonDataProvider().commonData(true).toBlocking().first();
    }

    /**
     * The list is measured and laid out by hand at 1080 by 20000 px so that rows lower than the
     * window also get child views; children that are not TeamItemView are skipped.
     */
    private static List<TeamItemView> teamRows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<TeamItemView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TeamItemView) {
                rows.add((TeamItemView) list.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void upToThreeFavouriteTeamsAreSentToTheServerAndKept() throws Exception {
        // The privacy policy step has loaded the common data before this one.
        AppComponents.from(RuntimeEnvironment.getApplication()).commonDataProvider().commonData(true).toBlocking().first();
        // A device that gives its id: the step stores it on the first visit and reloads the common data.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1c7a");
        // The device id is stored before the activity starts, so the team step sees it on its
        // first visit.
        activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Given these arguments, the authorization step moves on by itself to the team step, which
        // the next line waits for.
        activity.navigateNext(AuthorizationFragment.newInstance(new AuthorizationArgs(-1, false, null)));
        // More than four rows are awaited, enough for the four clicks below.
        await(() -> step() instanceof FenriTraFragment && teamRows(activity.findViewById(R.id.recyclerView)).size() > 4);
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        List<TeamItemView> rows = teamRows(list);
        // Three picks fill every slot, so the fourth click at index 3 tests the limit.
        for (int i = 0; i < 4; i++) {
            rows.get(i).performClick();
        }
        // The fourth pick finds no free slot.
        assertFalse(rows.get(3).isActivated());

        // The left bottom button moves on from this step; the picks are sent then, and the wizard
        // reaches the notifications step.
        activity.findViewById(R.id.bottomBarButtonLeft).performClick();
        await(() -> step() instanceof NotificationsFragment);
        // Common data read again must hold exactly three positive ids, one for each accepted pick.
        Integer[] saved = commonData().getFavoriteTeamsIds();
        assertEquals(3, saved.length);
        for (Integer id : saved) {
            assertTrue(id != null && id > 0);
        }
    }

    @Test
    public void theChosenTournamentIsKeptAndSetupMovesOn() throws Exception {
        activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Starting from the notifications step leads the wizard on to the tournament step, which
        // the next line waits for.
        activity.navigateNext(new NotificationsFragment.Builder().build());
        await(() -> step() instanceof TournamentFragment && activity.<RecyclerView>findViewById(R.id.list).getAdapter() != null
                && activity.<RecyclerView>findViewById(R.id.list).getAdapter().getItemCount() > 1);
        RecyclerView list = activity.findViewById(R.id.list);
        // The same manual layout as teamRows, so that child 1 exists for the click below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The id is read from the adapter before the click, so the expected value does not depend
        // on what the screen stores.
        long chosen = list.getAdapter().getItemId(1);
        TournamentPreferences tournaments = AppComponents.from(activity).tournamentPreferences();
        try {
            // Child 1 is adapter position 1 because the list was just laid out from the top.
            list.getChildAt(1).performClick();
            // Picking a tournament is the last step here, so the wizard is done once SetupActivity
            // no longer requires setup.
            await(() -> !SetupActivity.isSetupRequired(activity));
            assertEquals((int) chosen, (int) tournaments.selectedTournamentId().toBlocking().first());
        } finally {
            // TournamentIdProvider keeps the pick in a static field, which the later tests of this JVM would read.
            tournaments.setSelectedTournamentId(-1);
        }
    }
}
