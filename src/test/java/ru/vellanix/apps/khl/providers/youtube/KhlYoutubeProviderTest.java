/*
 * Tests KhlYoutubeProvider on top of a YouTubeDataApiClient built with a plain OkHttpClient, Gson
 * and a fixed key. The client talks to a server that ApiServerRule serves under "/youtube/v3/".
 * video() is read through toBlocking().value(). A known id gives an item with its snippet, and an
 * unknown id ends in a NoSuchElementException.
 */
package ru.vellanix.apps.khl.providers.youtube;

import com.google.gson.Gson;

import java.util.NoSuchElementException;

import okhttp3.OkHttpClient;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.vellanix.apps.khl.api.youtube.YouTubeDataApiClient;
import ru.vellanix.apps.khl.model.youtube.Item;

import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The YouTube video lookup (YouTubeDataApiClient under KhlYoutubeProvider) against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KhlYoutubeProviderTest {

    /**
     * The rule is given the property youtube.url and the base path to serve, for the whole class.
     */
    @ClassRule
    public static final ApiServerRule server = new ApiServerRule("youtube.url", "/youtube/v3/");

    @Test
    public void aKnownVideoComesWithItsSnippetAndAnUnknownOneIsUnavailable() {
        KhlYoutubeProvider provider = new KhlYoutubeProvider(
            new YouTubeDataApiClient(RuntimeEnvironment.getApplication(), new OkHttpClient(), new Gson(), "key"));

        // value() blocks until the single result arrives, rethrowing any error.
        Item item = provider.video("yt-video-2").toBlocking().value();

        assertEquals("Best goals, week 2", item.getSnippet().getTitle());
        // The biggest thumbnail chosen from the snippet is 480 wide.
        assertEquals(480, item.getSnippet().getThumbnails().getBiggestThumbnail().getWidth());
        try {
            provider.video("no-such-video").toBlocking().value();
            fail("an unknown video must be unavailable");
        } catch (RuntimeException e) {
            // The exception is checked directly or as a cause, since the blocking call may wrap
            // it.
            assertEquals(NoSuchElementException.class, e.getCause() == null ? e.getClass() : e.getCause().getClass());
        }
    }
}
