/*
 * Checks that a new FCM token ends up registered on the server. @BeforeClass starts the API server
 * and an HTTP relay in front of it, then points the app at the relay through the api.url system
 * property. Each request thus passes through the relay, is logged into requests and is forwarded
 * unchanged. The test makes the host's network count as validated, sets a device id and the token,
 * and calls onNewToken. await() then pumps the main looper until the unique work
 * "firebase-token-registration" has SUCCEEDED, and the logged requests are checked for the token
 * and device id.
 */
package ru.vellanix.apps.khl.gms.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import di.AppComponents;
import ru.vellanix.apps.khl.TestKhlApplication;
import stubs.api.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new FCM token makes MessagingService schedule the WorkManager work, which registers the
 * token with the API stand-in. The test relays the app's requests to the stand-in and keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class, shadows = ShadowFirebaseInstanceId.class,
        instrumentedPackages = "com.google.firebase.iid")
public class TokenRegistrationTest {

    private static HttpServer api;
    private static HttpServer relay;
    /**
     * A CopyOnWriteArrayList because the relay's handler thread appends while the test thread
     * reads.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 lets the system choose a free port; the real ports are read back from the
        // servers.
        api = ApiServer.start(0);
        relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context catches every path, so all of the app's API calls pass through this
        // handler.
        relay.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            // Each entry is the request URI and body joined by a space, which the final check
            // searches.
            requests.add(exchange.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8));
            // Forwards to the API server with the same path, query and method.
            HttpURLConnection forward = (HttpURLConnection) new URL("http://127.0.0.1:"
                    + api.getAddress().getPort() + exchange.getRequestURI()).openConnection();
            forward.setRequestMethod(exchange.getRequestMethod());
            // Output and a content type are only set for a request with a body, so a bodiless GET
            // is sent without a request body.
            if (body.length > 0) {
                forward.setDoOutput(true);
                forward.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                forward.getOutputStream().write(body);
            }
            byte[] answer = readAll(forward.getInputStream());
            // An empty answer gives length 0, which the JDK's HttpServer takes as chunked
            // encoding.
            exchange.sendResponseHeaders(forward.getResponseCode(), answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        relay.start();
        // Set before the test method runs, so the app's API base URL resolves to the relay.
        System.setProperty("api.url", "http://127.0.0.1:" + relay.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServers() {
        relay.stop(0);
        api.stop(0);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until the stream reports its end, i.e. read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, roughly ten seconds plus the time spent idling.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Each round drains the main looper so callbacks posted by the work get to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The failure message holds the work's state and the logged requests, showing how far the
        // registration got.
        assertTrue(registrationState(RuntimeEnvironment.getApplication()) + " " + requests, condition.getAsBoolean());
    }

    private static WorkInfo.State registrationState(Context context) {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(context)
                    .getWorkInfosForUniqueWork("firebase-token-registration").get();
            // Null when no work of that name was enqueued; otherwise the state of the first entry.
            return infos.isEmpty() ? null : infos.get(0).getState();
        } catch (Exception e) {
            // A failed lookup fails the test rather than being treated as a state.
            throw new AssertionError(e);
        }
    }

    @Test
    public void newTokenIsRegisteredWithTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The test host's network is up but not validated; WorkManager's CONNECTED constraint wants both.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // The shadow adds VALIDATED to the active network, which with its existing connection
        // satisfies the CONNECTED constraint.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        // The device id is stored before the token arrives, so the registration can send it.
        AppComponents.from(context).deviceIdStorage().setId("device-41");
        // The token the shadowed getInstanceId will report, the same one passed to onNewToken
        // below.
        ShadowFirebaseInstanceId.token = "fcm-token-41";

        Robolectric.buildService(MessagingService.class).create().get().onNewToken("fcm-token-41");

        await(() -> registrationState(context) == WorkInfo.State.SUCCEEDED);
        // One logged request must hit the registration endpoint and carry both the token and the
        // device id.
        assertTrue(requests.toString(), requests.stream().anyMatch(r ->
                r.contains("register_for_push_notifications.json") && r.contains("fcm-token-41")
                        && r.contains("device-41")));
    }
}
