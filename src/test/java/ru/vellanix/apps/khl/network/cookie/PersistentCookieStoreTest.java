/*
 * Tests the app's OkHttp client, taken from AppComponents, against a local HttpServer. A query on
 * any path sets that query text as a Set-Cookie header, and each response body echoes the Cookie
 * header the request carried. The tests set a cookie, read back what is sent, then remove it by
 * Max-Age=0 or let its Max-Age run out.
 */
package ru.vellanix.apps.khl.network.cookie;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import di.AppComponents;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** The cookies the app's HTTP client keeps in its persistent store and sends back. */
@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {

    private HttpServer server;
    private OkHttpClient client;

    @Before
    public void setUp() throws IOException {
        // Loopback with port 0, so each test gets a free port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // /cookie?<Set-Cookie value> sets what it is given; any other path answers the Cookie header it got.
        server.createContext("/", exchange -> {
            // getQuery returns the decoded query, so the header gets the cookie text as written
            // even after OkHttp percent-encodes spaces.
            String query = exchange.getRequestURI().getQuery();
            if (query != null) {
                exchange.getResponseHeaders().add("Set-Cookie", query);
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            // No Cookie header gives an empty body, which the tests read as no cookie sent.
            byte[] body = (cookie == null ? "" : cookie).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The app's configured client, so its own cookie store is the one under test.
        client = AppComponents.from(RuntimeEnvironment.getApplication()).httpClient();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String get(String pathAndQuery) throws IOException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + pathAndQuery;
        // try-with-resources closes the response once the body has been read.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void aCookieTheServerDeletesIsSentNoMore() throws IOException {
        get("/cookie?session=abc; Path=/");
        // The Cookie header carries only name=value; Path is not sent back.
        assertEquals("session=abc", get("/echo"));

        get("/cookie?session=; Max-Age=0; Path=/");
        // After Max-Age=0 the client sends no Cookie header at all.
        assertEquals("", get("/echo"));
    }

    @Test
    public void aCookieIsSentNoMoreOnceItsMaxAgeHasRunOut() throws Exception {
        get("/cookie?ticket=xyz; Max-Age=2; Path=/");
        assertEquals("ticket=xyz", get("/echo"));

        // 3.5 s outlasts the 2 s Max-Age with margin.
        Thread.sleep(3500);
        assertEquals("", get("/echo"));
    }
}
