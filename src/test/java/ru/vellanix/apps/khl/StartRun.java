package ru.vellanix.apps.khl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import setup.SetupPrefs;

import stubs.api.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement API server, then the app as its launcher does, with Robolectric as the
 * host, and prints the texts shown on the screen it ends on. -Dstart.run=later starts it as after
 * a finished first-run setup. Not a test: run it with -Dtest=StartRun (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    private static HttpServer server;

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
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    /** Starts the launcher activity, then every activity it starts in turn, as the platform would. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        final Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> controller = start(launcher);
        Intent next;
        while ((next = awaitNextStart()) != null) {
            final Class<?> type = Class.forName(next.getComponent().getClassName());
            if (type == controller.get().getClass() && !controller.get().isFinishing()) {
                controller.newIntent(next);
            } else {
                controller = start(next);
            }
        }
        return controller;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        final Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until an activity start is asked for, or nothing more happens for 5 s. */
    public static Intent awaitNextStart() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            final Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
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
