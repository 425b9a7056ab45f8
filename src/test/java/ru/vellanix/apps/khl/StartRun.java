package ru.vellanix.apps.khl;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vk.api.sdk.internal.VKInitProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayDeque;
import java.util.Deque;

import app.cast.ShadowCastContext;
import ru.vellanix.apps.khl.gms.push.ShadowFirebaseInstanceId;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import setup.SetupPrefs;

import stubs.api.ApiServer;
import stubs.cast.CastReceiver;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement API server, then the app as its launcher does, with Robolectric as the
 * host, and prints the texts shown on the screen it ends on. -Dstart.run=later starts it as after
 * a finished first-run setup. Not a test: run it with -Dtest=StartRun (see the README). The host is
 * a phone's: a push token, a Cast receiver on the network and an Android device id (test classes
 * that start the app through launch() and need them take the same Config).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFirebaseInstanceId.class, ShadowCastContext.class, ShadowCastContext.ShadowSession.class,
        ShadowCastContext.ShadowCastSession.class}, instrumentedPackages = "com.google.firebase.iid")
public class StartRun {

    private static HttpServer server;
    /** Activity starts taken from the host and not yet handed on, oldest first, and the application they came from. */
    private static final Deque<Intent> started = new ArrayDeque<>();
    private static Application startedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("api.url", base);
        System.setProperty("youtube.url", base + "youtube/v3/");
        System.setProperty("verify.url", base + "verify");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void run() throws Exception {
        if ("later".equals(System.getProperty("start.run"))) {
            SetupPrefs.markSetupCompleted(RuntimeEnvironment.getApplication());
        }
        Activity activity = launch().get();
        MainScreens.await(() -> !spinning(activity.getWindow().getDecorView())); // The screen's loads are in.
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Starts the launcher activity, then every activity it starts in turn, as the platform would, on a
     * phone's host: a push token, a Cast receiver on the network and an Android device id.
     */
    public static ActivityController<? extends Activity> launch() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ShadowFirebaseInstanceId.token = "start-push-token";
        ShadowCastContext.receiver = new CastReceiver(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f6a9c12e08b7d45");
        // The process start runs the manifest's providers (the host runs none): VK's sets its SDK up.
        Robolectric.setupContentProvider(VKInitProvider.class);
        return follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /**
     * Hands on each activity start, in the order they were made, from the given screen on, until nothing
     * more is started. A started screen that closes at once gives its result back to the one below.
     */
    public static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> controller)
            throws Exception {
        Intent next;
        while ((next = awaitNextStart()) != null) {
            final Class<?> type = target(next);
            if (type == null) {
                continue; // No screen here answers it (the system's permission prompt): it stays unanswered.
            }
            if (type == controller.get().getClass() && !controller.get().isFinishing()) {
                controller.newIntent(next);
                continue;
            }
            final ActivityController<? extends Activity> opened = start(next);
            if (!opened.get().isFinishing() || controller.get().isFinishing()) {
                controller = opened;
                continue;
            }
            final ShadowActivity below = shadowOf(controller.get());
            final ShadowActivity.IntentForResult asked = below.getNextStartedActivityForResult();
            if (asked != null && asked.requestCode >= 0 && asked.intent.filterEquals(next)) {
                below.receiveResult(next, shadowOf(opened.get()).getResultCode(), shadowOf(opened.get()).getResultIntent());
            }
        }
        return controller;
    }

    private static Class<?> target(Intent intent) throws ClassNotFoundException {
        final ComponentName component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        return component == null ? null : Class.forName(component.getClassName());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // A copy: the host sets the component on the intent it starts, and the start is looked up by the one asked for.
        return Robolectric.buildActivity((Class<? extends Activity>) target(intent), new Intent(intent)).setup();
    }

    /**
     * Runs the main looper until an activity start is asked for, or nothing more happens for 5 s, and
     * returns the oldest start not yet handed on (Robolectric hands out the latest first).
     */
    public static Intent awaitNextStart() throws InterruptedException {
        if (startedIn != RuntimeEnvironment.getApplication()) {
            startedIn = RuntimeEnvironment.getApplication();
            started.clear();
        }
        for (int i = 0; i < 100 && started.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(startedIn).getNextStartedActivity()) != null; ) {
                started.addFirst(next);
            }
            if (started.isEmpty()) {
                Thread.sleep(50);
            }
        }
        return started.poll();
    }

    /** Whether a shown progress wheel spins in the view (a screen spins one while it loads what it shows). */
    private static boolean spinning(View view) {
        boolean spins = view instanceof ProgressWheel && view.isShown() && ((ProgressWheel) view).isSpinning();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            spins |= spinning(((ViewGroup) view).getChildAt(i));
        }
        return spins;
    }

    static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            final CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
