/*
 * Tests the feed's failure path. A local API server is started on a reserved port just long enough
 * to load the common data, and then stopped. MainActivity then opens the feed against that dead
 * address. The test expects a visible error bar with a non-empty message and an empty list.
 */
package ru.vellanix.apps.khl.screens.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static ru.vellanix.apps.khl.screens.feed.FeedScreenTest.await;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import di.AppComponents;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.TestKhlApplication;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;
import stubs.api.ApiServer;

/**
 * The feed's error path: with the API down its load fails, and the screen says so in its error
 * bar instead of showing rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class)
public class FeedErrorTest {

    /**
     * The port is chosen once per class and written into the api.url system property that the app
     * reads for its API base.
     */
    private static int port;

    @BeforeClass
    public static void pickPort() throws Exception {
        // Binding to port 0 lets the OS pick a free port. The socket is closed again at once, so
        // the API server can bind that port later.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("api.url", "http://127.0.0.1:" + port + "/");
    }

    @Test
    public void aFailedLoadIsShownInTheErrorBar() throws Exception {
        // The common data has to load while the server is up, because the main screen needs it in
        // order to open. Stopping the server afterwards leaves only the feed's own request to
        // fail.
        HttpServer server = ApiServer.start(port);
        AppComponents.from(RuntimeEnvironment.getApplication()).commonDataProvider().commonData(true).toBlocking().first();
        server.stop(0);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(RuntimeEnvironment.getApplication(), FragmentType.FEED, 0)).setup().get();
        // Polls the main looper until the error view exists and is visible, since the failure
        // arrives asynchronously after setup.
        await(() -> activity.findViewById(R.id.errorMessenger) != null
                && activity.findViewById(R.id.errorMessenger).getVisibility() == View.VISIBLE);
        ErrorMessenger messenger = activity.findViewById(R.id.errorMessenger);
        assertFalse(((TextView) messenger.findViewById(R.id.error_message)).getText().toString().isEmpty());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
