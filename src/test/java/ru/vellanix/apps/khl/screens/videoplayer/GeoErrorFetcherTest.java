/*
 * Runs a local JDK HttpServer that answers three paths and checks GeoErrorFetcher against each,
 * then against the stopped server, and finally calls getErrorMessage on GeoError objects built by
 * hand. fetchGeoError returns a single whose value is read blocking. The no-block result is the
 * shared GeoError.NO_ERROR instance, which is compared by identity.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import ru.vellanix.apps.khl.model.GeoError;
import ru.vellanix.apps.khl.model.util.gson.GsonFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The player's geo-block check after a stream fails: only a 403 answer with an error text is a geo
 * block (its "$url" filled with the licensee's page); any other answer or no answer is no block.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoErrorFetcherTest {

    /**
     * Registers a handler that always answers with the given code and UTF-8 body; the length
     * header is the byte count rather than the character count, so non-ASCII bodies are sent
     * whole.
     */
    private static void answer(HttpServer server, String path, int code, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Test
    public void onlyA403WithTextIsAGeoBlock() throws Exception {
        // Port 0 makes the system choose a free port; the real port is read from getAddress after
        // the server starts.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer(server, "/blocked.m3u8", 403,
                "{\"country\":\"XX\",\"text_error\":\"Not shown here, see $url\",\"licensee_url\":\"https://tv.example\"}");
        // A 403 without text_error is not a block.
        answer(server, "/forbidden.m3u8", 403, "{}");
        // A text_error with status 200 is not a block either, so the status has to be 403.
        answer(server, "/open.m3u8", 200, "{\"text_error\":\"ignored\"}");
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        GeoErrorFetcher fetcher = new GeoErrorFetcher(new OkHttpClient(), GsonFactory.createGson());
        try {
            GeoError blocked = fetcher.fetchGeoError(base + "/blocked.m3u8").toBlocking().value();
            assertEquals("XX", blocked.getCountry());
            assertEquals("Not shown here, see https://tv.example", fetcher.getErrorMessage(blocked));

            assertSame(GeoError.NO_ERROR, fetcher.fetchGeoError(base + "/forbidden.m3u8").toBlocking().value());
            assertSame(GeoError.NO_ERROR, fetcher.fetchGeoError(base + "/open.m3u8").toBlocking().value());
        } finally {
            server.stop(0);
        }
        // Once the server is stopped the request fails, and the failure also yields NO_ERROR
        // rather than an error.
        assertSame(GeoError.NO_ERROR, fetcher.fetchGeoError(base + "/blocked.m3u8").toBlocking().value());

        // Without a licensee URL the $url placeholder stays as written.
        GeoError noLicensee = new GeoError();
        noLicensee.setTextError("Not shown here, see $url");
        assertEquals("Not shown here, see $url", fetcher.getErrorMessage(noLicensee));
        // NO_ERROR carries no text, so getErrorMessage returns null for it.
        assertNull(fetcher.getErrorMessage(GeoError.NO_ERROR));
    }
}
