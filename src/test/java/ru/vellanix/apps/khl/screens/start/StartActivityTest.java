/*
 * Starts the launcher activity in Robolectric against the API server of the class rule and checks
 * where it hands off. StartRun.awaitNextStart waits for the launcher to start another activity and
 * returns that intent, or null when none comes. The first test also checks the side effects of a
 * first start: the start counter, and both tournament preferences set from the loaded common data.
 */
package ru.vellanix.apps.khl.screens.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.AppStartStats;
import di.AppComponents;
import prefs.TournamentPreferences;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.StartRun;
import ru.vellanix.apps.khl.model.CommonData;
import setup.SetupPrefs;
import stubs.api.ApiServer;
import stubs.api.ApiServerRule;

/**
 * The launcher counts the start, loads the common data (data.json) from the API, takes the
 * current tournament from it, then opens the setup on a first run and the main screen after it
 * (past the interstitial ad, which fails to load here).
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    @Test
    public void firstRunOpensSetupWithTheServersCurrentTournament() throws Exception {
        final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        final Intent next = StartRun.awaitNextStart();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The count is 1 because this is the first start in the test's freshly created
        // application.
        assertEquals(1, AppStartStats.getInstance(activity).getStartsCount());

        // The expected id is read back through the same provider the launcher used, so it comes
        // from the server's answer rather than from a constant.
        final CommonData data = (CommonData) AppComponents.from(activity).commonDataProvider()
                .commonData(false).toBlocking().first();
        final TournamentPreferences prefs = AppComponents.from(activity).tournamentPreferences();
        // Both the current and the selected tournament start at the server's current id; the casts
        // unbox the emitted value.
        assertEquals(data.getCurrentTournamentId(), (int) (Integer) prefs.currentTournamentId().toBlocking().first());
        assertEquals(data.getCurrentTournamentId(), (int) (Integer) prefs.selectedTournamentId().toBlocking().first());
    }

    @Test
    public void laterRunOpensTheMainScreen() throws Exception {
        // Marking setup as done before the launcher starts makes it skip the wizard.
        SetupPrefs.markSetupCompleted(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(StartActivity.class).setup();

        final Intent next = StartRun.awaitNextStart();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsTheErrorAndRetryGoesOn() throws Exception {
        final String served = System.getProperty("api.url");
        final int port;
        // Port 0 makes the system pick a free port; closing the socket at once leaves nothing
        // listening there, so requests are refused, while the port number stays known for the
        // server started later.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The property must be set before the activity is built, because the request that has to
        // fail is made during its start.
        System.setProperty("api.url", "http://127.0.0.1:" + port + "/");
        HttpServer late = null;
        try {
            final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            // null means the launcher started nothing while the server was unreachable.
            assertNull(StartRun.awaitNextStart());
            final View messenger = activity.findViewById(R.id.error_messenger);
            assertEquals(View.VISIBLE, messenger.getVisibility());

            // Once the server answers, a tap on the message loads again and the start goes on.
            late = ApiServer.start(port);
            messenger.performClick();
            final Intent next = StartRun.awaitNextStart();
            assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Restoring the property and stopping the late server in finally keeps later tests on
            // the class rule's server, even when an assertion fails.
            System.setProperty("api.url", served);
            if (late != null) {
                late.stop(0);
            }
        }
    }
}
