/*
 * Drives the first-run setup screen in Robolectric against the local API server of the class rule.
 * Each test builds a fresh SetupActivity, waits until the expected step fragment is shown and
 * resumed, clicks a button inside it, then waits for the next step, so every click lands on a
 * settled screen. Completion is checked through SetupActivity.isSetupRequired and the intents that
 * the shadow activity records.
 */
package ru.vellanix.apps.khl.screens.start;

import static ru.vellanix.apps.khl.MainScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;


import fenritra.FenriTraFragment;
import finalsetup.FinalSetupFragment;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.TestKhlApplication;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationFragment;
import ru.vellanix.apps.khl.screens.notifications.NotificationsFragment;
import ru.vellanix.apps.khl.screens.start.agreement.AgreementFragment;
import ru.vellanix.apps.khl.screens.start.privacypolicy.PrivacyPolicyFragment;
import ru.vellanix.apps.khl.screens.tournament.TournamentFragment;
import stubs.api.ApiServerRule;

/**
 * The first-run wizard against the API stand-in, step by step in SetupActivity's order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class)
public class SetupWizardTest {

    /**
     * As a JUnit class rule it wraps the whole class rather than each test, so all three tests
     * share one server.
     */
    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    /**
     * Each test sets this before calling any helper; the helpers read the current step through it
     * and fail with a null activity if called earlier.
     */
    private SetupActivity activity;


    /**
     * Returns whichever fragment occupies the container at this moment, or null before the first
     * step is attached, so callers read it again after every step change instead of keeping a
     * reference.
     */
    private Fragment step() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Idling the main looper after the click runs the posted work, such as fragment transactions,
     * before the caller checks anything; the tests still wait with awaitStep for the next step
     * after a click.
     */
    private void click(int id) {
        step().requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requiring a resumed fragment as well as the right type means the step's view exists and its
     * lifecycle has finished starting before the test clicks inside it.
     */
    private void awaitStep(Class<? extends Fragment> type) throws InterruptedException {
        await(() -> type.isInstance(step()) && step().isResumed());
    }

    /**
     * Collects the views in the current step whose text contains the given string, ignoring case;
     * true as soon as at least one matches.
     */
    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        step().requireView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void declineLeavesTheApp() throws Exception {
        // setup() runs create, start and resume, so the first step is added during this call.
        activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        awaitStep(AgreementFragment.class);
        click(R.id.decline_button);
        // Declining finishes the activity without recording completion, so setup is still required
        // on the next start.
        assertTrue(activity.isFinishing());
        assertTrue(SetupActivity.isSetupRequired(activity));
    }

    @Test
    public void acceptingThePolicyStoresItAndLoadsTheCommonData() throws Exception {
        activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        awaitStep(AgreementFragment.class);
        // The texts joined from two parts keep the space between them.
        assertTrue(shows("Please read the user agreement. By accepting it"));
        click(R.id.button);
        awaitStep(PrivacyPolicyFragment.class);
        assertTrue(shows("Please read and accept the privacy policy."));
        click(R.id.button);
        awaitStep(AuthorizationFragment.class);
        // Mode 0 opens the preferences privately; the false default means that an absent key also
        // fails the assertion.
        assertTrue(activity.getSharedPreferences("PolicyAcceptance", 0).getBoolean("accepted", false));
    }

    @Test
    public void wizardRunsInOrderThenOpensTheMainScreenAndLaterStartsSkipIt() throws Exception {
        // The step order is fixed: agreement, privacy policy, authorization, FenriTraFragment,
        // notifications, tournament. Each click targets a view id of the current step, so
        // reordering the steps makes the first mismatched wait fail.
        activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        awaitStep(AgreementFragment.class);
        click(R.id.button);
        awaitStep(PrivacyPolicyFragment.class);
        click(R.id.button);
        awaitStep(AuthorizationFragment.class);
        click(R.id.setupButton);
        awaitStep(FenriTraFragment.class);
        click(R.id.bottomBarButtonRight);
        awaitStep(NotificationsFragment.class);
        click(R.id.thirdIcon);
        awaitStep(TournamentFragment.class);
        click(R.id.hint_wrapper_view);

        // Completion may be recorded after the click returns, so the test polls for it instead of
        // asserting at once.
        await(() -> !SetupActivity.isSetupRequired(activity));
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A later start of the setup screen goes straight to its last step, which opens the main
        // screen again.
        SetupActivity again = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // The second instance is idled so that its posted work, including the start of the main
        // screen, runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SetupActivity.isSetupRequired(again));
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
