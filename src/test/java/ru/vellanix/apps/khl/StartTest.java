/*
 * Runs the app from its launch and clicks through it as a user would. Each test starts through
 * StartRun.launch(), which returns a controller whose activity is SetupActivity or MainActivity
 * depending on whether SetupPrefs marks the setup completed. The tests then poll with
 * MainScreens.await until a fragment, view or piece of data appears. StartRun.follow moves the
 * controller on to the activity the app started next. The commonData() helper reads the data the
 * main screen shows, so the tests can check what a click changed on the server's side.
 */
package ru.vellanix.apps.khl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.vellanix.apps.khl.MainScreens.await;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.analytics.AppStartStats;
import app.cast.ShadowCastContext;
import di.AppComponents;
import fenritra.FenriTraFragment;
import ru.vellanix.apps.khl.gms.push.ShadowFirebaseInstanceId;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.screens.customizationselector.CustomizationSelectorAutoshowHelper;
import ru.vellanix.apps.khl.screens.customizationselector.CustomizationSelectorFragment;
import ru.vellanix.apps.khl.screens.notifications.NotificationsFragment;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationFragment;
import ru.vellanix.apps.khl.screens.calendar2.CalendarTest;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.screens.start.agreement.AgreementFragment;
import ru.vellanix.apps.khl.screens.start.privacypolicy.PrivacyPolicyFragment;
import ru.vellanix.apps.khl.screens.tournament.TournamentFragment;
import setup.SetupPrefs;
import stubs.api.ApiServerRule;

/**
 * The app run from the start (StartRun.launch(), with the host a phone gives): each step's activity
 * starts reach it in order, push subscriptions have a token, the device-id consent
 * ends in an id on a device whose system gives none, and a sign-in made during the setup
 * holds in the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFirebaseInstanceId.class, ShadowCastContext.class, ShadowCastContext.ShadowSession.class,
        ShadowCastContext.ShadowCastSession.class}, instrumentedPackages = "com.google.firebase.iid")
public class StartTest {

    // A @Rule rather than a @ClassRule, so JUnit applies the server rule around each test method
    // separately.
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    // Blocks on the first emission of the app's common-data stream for the argument true; the cast
    // is needed because the stream's element type is not CommonData as written.
    private static CommonData commonData() {
        return (CommonData) AppComponents.from(RuntimeEnvironment.getApplication()).commonDataProvider()
                .commonData(true).toBlocking().first();
    }

    @Test
    public void aSecondStartEndsOnTheTeamLookSelector() throws Exception {
        // With the setup marked completed, launch skips SetupActivity, which the cast to
        // MainActivity below relies on.
        SetupPrefs.markSetupCompleted(app);
        // One start is recorded before the launch, so the launch below is at least the second the
        // stats see.
        AppStartStats.getInstance(app).onAppStart();
        // A new process: the selector's check runs once in each.
        ReflectionHelpers.setStaticField(CustomizationSelectorAutoshowHelper.class, "firstCheckPending", true);
        // The controller's get() is the activity launch started.
        MainActivity main = (MainActivity) StartRun.launch().get();
        assertTrue(main.getCurrentFragment() instanceof CustomizationSelectorFragment);
    }

    @Test
    public void withoutASystemIdAgreeingAssignsOneAndTheBellSubscribesWithThePushToken() throws Exception {
        SetupPrefs.markSetupCompleted(app);
        ActivityController<? extends Activity> controller = StartRun.launch();
        MainActivity main = (MainActivity) controller.get();
        // The system id is cleared only after launch, so from here the device reports none and the
        // consent dialog must supply one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        // The notification permission is granted on the application's shadow before the bell is
        // clicked.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RecyclerView list = main.findViewById(R.id.list);
        nextGameBell(list).performClick();
        // A one-element array lets the await lambda hand the found fragment out, since a lambda
        // can only capture effectively final locals.
        Fragment[] consent = new Fragment[1];
        // Waits both for the dialog to be attached under its tag and for its view to exist, since
        // the button is looked up in that view.
        await(() -> (consent[0] = main.getSupportFragmentManager()
                .findFragmentByTag("EventSubscriptionDeviceIdHelperDialogFragment")) != null && consent[0].getView() != null);
        // button1 is the platform id of a dialog's positive button; clicking it agrees to the
        // device-id consent.
        consent[0].getView().findViewById(android.R.id.button1).performClick();

        // Moves the controller on to whatever activity the agreement started; the result is not
        // needed here.
        StartRun.follow(controller);
        // Waits for both an id and the dialog's removal before the second click, so that click
        // runs with an id in place.
        await(() -> AppComponents.from(app).deviceIdSource().getId() != null && !consent[0].isAdded());
        nextGameBell(list).performClick();
        // Polls fresh common data until the server lists subscriptions for game 10067.
        await(() -> commonData().findNotificationSubscriptionsForEvent(10067) != null);
    }

    @Test
    public void anAccountSignedInDuringTheSetupIsSignedInOnTheMainScreen() throws Exception {
        // The account is registered beforehand under another device id, so the sign-in during the
        // setup meets an existing account.
        CalendarTest.post("api/mhl_mobile/register.json", "deviceid=other&email=fan%40example.org&password=secret");
        ActivityController<? extends Activity> controller = StartRun.launch();
        // The setup is not marked completed here, so launch starts SetupActivity.
        SetupActivity setup = (SetupActivity) controller.get();
        // The steps are clicked in the order the setup shows them; each one waits for its fragment
        // before clicking.
        step(setup, AgreementFragment.class, R.id.button);
        step(setup, PrivacyPolicyFragment.class, R.id.button);
        // The sign-in form's fields exist only once its fragment is inflated, so the typing waits
        // for its button.
        await(() -> setup.findViewById(R.id.ok_button) != null);
        ((EditText) setup.findViewById(R.id.user_edit_text)).setText("fan@example.org");
        ((EditText) setup.findViewById(R.id.contact_edit_text)).setText("secret");
        step(setup, AuthorizationFragment.class, R.id.ok_button);
        step(setup, FenriTraFragment.class, R.id.bottomBarButtonRight);
        step(setup, NotificationsFragment.class, R.id.thirdIcon);
        step(setup, TournamentFragment.class, R.id.hint_wrapper_view);

        // After the last step the setup starts MainActivity, which follow returns.
        assertTrue(StartRun.follow(controller).get() instanceof MainActivity);
        assertEquals("fan@example.org", commonData().getCustomer().getEmail());
    }

    /** Waits for the setup's step, then clicks the view on it. */
    private static void step(SetupActivity setup, Class<? extends Fragment> type, int id) throws Exception {
        // A fragment must be both of the expected type and resumed, so the click does not land on
        // a step that is still being shown.
        await(() -> {
            Fragment step = setup.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            return type.isInstance(step) && step.isResumed();
        });
        // The fragment is looked up again because the lambda's local is out of scope here.
        setup.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView().findViewById(id)
                .performClick();
        // Runs the main looper's pending tasks so the click's transaction is done before the next
        // step waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bell of the next game (10067), found in the calendar; at its top the upcoming games load above today's. */
    private static View nextGameBell(RecyclerView list) throws Exception {
        // CalendarTest.gameRow finds the row of event 10067 in the list; menu_button is the bell
        // inside that row.
        return CalendarTest.gameRow(list, 10067).findViewById(R.id.menu_button);
    }
}
