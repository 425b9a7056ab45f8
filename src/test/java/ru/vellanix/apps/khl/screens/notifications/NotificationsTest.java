/*
 * Tests the push-notification preference list against the local API server. Preferences are first
 * written on the server with raw form POSTs. The screen is then opened, either as a setup step or
 * through MainActivity with NotificationsNotificationsParameters. Rows ticked on screen are
 * counted by laying the list out in full. One test saves a change and polls the server until it is
 * stored. Another breaks the API mid-load, with io work run inline, and checks that the error
 * view's retry loads the list once the server is back.
 */
package ru.vellanix.apps.khl.screens.notifications;

import static ru.vellanix.apps.khl.MainScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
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

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import di.AppComponents;
import fenritra.FenriTraFragment;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.MainScreens;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.TestKhlApplication;
import ru.vellanix.apps.khl.gms.push.ShadowFirebaseInstanceId;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubs.api.ApiServer;
import stubs.api.ApiServerRule;

/**
 * Push-notification preferences for the favourite teams and for one game, read from the API
 * stand-in, changed on the list and saved back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class, shadows = ShadowFirebaseInstanceId.class,
        instrumentedPackages = "com.google.firebase.iid")
public class NotificationsTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    /**
     * setDoOutput(true) makes HttpURLConnection send a POST with the form as its body. The \A
     * delimiter makes Scanner return the whole response as a single token. The request goes to the
     * current api.url, so it reaches whichever server the app is using.
     */
    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.url") + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }


    /**
     * A fixed layout 1080 px wide and 20 000 px tall gives every row a child view, so that
     * isActivated can be read on all of them without scrolling.
     */
    private static int activatedRows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            n += list.getChildAt(i).isActivated() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void favouriteTeamPreferencesComeFromTheServerToggleAndSave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The screen asks for a permission the manifest declares (an undeclared one is never granted).
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppComponents.from(app).deviceIdStorage().setId("device-9");
        // types%5B%5D is the URL-encoded form of types[]. The server is given goal and game_end
        // for device-9, and these are the two rows expected to be ticked once the screen loads.
        post("api/mhl_mobile/register_for_push_notifications_on_favorite_teams.json",
                "deviceid=device-9&token=fcm&types%5B%5D=goal&types%5B%5D=game_end");

        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Opens the preferences as a step in the setup flow. The await below checks that this step
        // is a NotificationsFragment.
        activity.navigateNext(new FenriTraFragment());
        await(() -> {
            Fragment step = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            RecyclerView list = activity.findViewById(R.id.list);
            return step instanceof NotificationsFragment && list != null && list.getAdapter() != null
                    && list.getAdapter().getItemCount() == 4 && activatedRows(list) == 2;
        });

        // Game start, goals, period start and end, game end: the server's two are ticked.
        RecyclerView list = activity.findViewById(R.id.list);
        // Row 0 is the game-start row. Ticking it raises the count from two to three.
        list.getChildAt(0).performClick();
        await(() -> activatedRows(list) == 3);

        // The toolbar's save icon registers the selection with the push token.
        ShadowFirebaseInstanceId.token = "fcm-9";
        activity.findViewById(R.id.secondIcon).performClick();
        // BooleanSupplier cannot throw checked exceptions, so a failed request is rethrown as an
        // AssertionError. The loop repeats until the saved data for device-9 contains game_start.
        await(() -> {
            try {
                return post("api/mhl_mobile/data.json", "deviceid=device-9").contains("game_start");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void oneGamesPreferencesComeFromItsOwnSubscription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponents.from(app).deviceIdStorage().setId("device-10");
        // Registers game start for event 10001 only. The screen opened for that id should
        // therefore show exactly one ticked row, at index 0.
        post("api/mhl_mobile/register_for_push_notifications.json",
                "deviceid=device-10&token=fcm&event_id=10001&types%5B%5D=game_start");

        // The game screen's bell opens the screen with the game's id, as the router does.
        MainScreens.loadCommonData();
        MainActivity activity = MainScreens.open(FragmentType.NOTIFICATIONS, new NotificationsParameters(10001), 0).get();
        await(() -> {
            RecyclerView list = activity.findViewById(R.id.list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 4
                    && activatedRows(list) == 1;
        });
        assertTrue(activity.<RecyclerView>findViewById(R.id.list).getChildAt(0).isActivated());
    }

    @Test
    public void aLoadThatFailsBeforeItsCallReturnsIsLoadedAgainOnRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppComponents.from(app).deviceIdStorage().setId("device-11");
        String served = System.getProperty("api.url");
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("api.url", "http://127.0.0.1:" + port + "/");
        // The io work runs at once, so with the API down the load fails before its call returns.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        HttpServer up = ApiServer.start(port);
        try {
            // The common data loads while the server is up. Only the preferences load then meets
            // the stopped server.
            MainScreens.loadCommonData();
            up.stop(0);
            MainActivity activity = MainScreens.open(FragmentType.NOTIFICATIONS, new NotificationsParameters(null), 0).get();
            View messenger = activity.findViewById(R.id.error_messenger);
            await(() -> messenger.getVisibility() == View.VISIBLE);
            // The hook is cleared before retry, so the reload runs on the usual io scheduler.
            RxJavaHooks.setOnIOScheduler(null);

            // The API is back: the error's retry loads the preferences.
            up = ApiServer.start(port);
            // Clicking the visible error view is the retry. The await then requires four rows and
            // the error view hidden again.
            messenger.performClick();
            await(() -> {
                RecyclerView list = activity.findViewById(R.id.list);
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 4
                        && messenger.getVisibility() != View.VISIBLE;
            });
        } finally {
            // Clears the io hook, restores the shared api.url and stops the last server started,
            // even when an assertion failed, so later tests in this JVM use the class rule's
            // server.
            RxJavaHooks.reset();
            System.setProperty("api.url", served);
            up.stop(0);
        }
    }
}
