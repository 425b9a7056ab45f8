/*
 * Tests KhlClient against the server that ApiServerRule runs for the whole class. client() builds
 * a new KhlClient for each test from a plain OkHttpClient, the system clock, a fixed device id and
 * a locale source that only emits English, and fixes the tournament to 1001. Each test calls one
 * Rx method and blocks on its first result. It then checks the event filter and order, the
 * server's login error reached through the cause chain, and a promocode that only opens its own
 * game's video.
 */
package ru.vellanix.apps.khl.api;

import android.content.res.Configuration;

import org.robolectric.RuntimeEnvironment;


import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.locale.LocaleSource;

import ru.vellanix.apps.khl.model.ApiError;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.OrderDirection;
import ru.vellanix.apps.khl.utils.AppUtils;

import rx.Observable;

import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * KhlClient, joined to app.api.KhlApi, against the API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class KhlClientTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    private static KhlClient client() {
        // An English-only locale source that ignores configuration changes keeps requests
        // independent of the host's locale.
        LocaleSource locale = new LocaleSource() {
            @Override
            public Observable observe() {
                return Observable.just(Locale.ENGLISH);
            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {
            }
        };
        KhlClient client = new KhlClient(RuntimeEnvironment.getApplication(), new OkHttpClient(),
            System::currentTimeMillis, () -> "client-device", locale);
        // The tournament id is set before any request is made through the client.
        client.setTournamentId(1001);
        return client;
    }

    @Test
    public void eventsOfADateRangeFilteredByATeamNewestFirst() {
        long now = System.currentTimeMillis();
        // A ten-day window centred on now, e.g. now minus 5 days up to now plus 5 days.
        long from = now - TimeUnit.DAYS.toMillis(5), to = now + TimeUnit.DAYS.toMillis(5);
        // Filters by team 371 in descending order; the null arguments are left unset.
        EventHolder[] holders = client().events(from, to, new int[]{371}, null, OrderDirection.DESC, null, null)
            .toBlocking().first();

        assertTrue(holders.length > 0);
        // Starting at Long.MAX_VALUE lets the first event pass the ordering check.
        long previous = Long.MAX_VALUE;
        for (Event event : EventHolder.unwrap(holders)) {
            assertTrue(event.getTeamA().getId() == 371 || event.getTeamB().getId() == 371);
            // The lower bound allows a start up to one second before from; the upper bound is
            // exclusive.
            assertTrue(event.getStartAt() >= from - 1000 && event.getStartAt() < to);
            // Each start is no later than the one before it, i.e. newest first.
            assertTrue(event.getStartAt() <= previous);
            previous = event.getStartAt();
        }
    }

    @Test
    public void loginWithAnUnknownAccountFailsWithTheServersError() {
        try {
            // The blocking call rethrows the stream's error as a RuntimeException, possibly
            // wrapping it, so the ApiError is searched for along the causes.
            client().login("nobody@example.org", "pw").toBlocking().first();
            fail("an unknown account must not sign in");
        } catch (RuntimeException e) {
            ApiError error = AppUtils.findCauseOfType(e, ApiError.class);
            assertNotNull(error);
            assertEquals("Wrong e-mail or password", error.getMessage());
        }
    }

    @Test
    public void aValidPromocodeOpensTheGamesVideoAndAnotherGamesCodeDoesNot() {
        KhlClient client = client();
        // The code matching game 10070 yields that game's stream URL.
        assertEquals("https://video.example/game/10070.m3u8",
            client.promocodeVideoUrl(10_070, "ICE-10070").toBlocking().first());
        try {
            // The same game with a code naming another game must end in an error.
            client.promocodeVideoUrl(10_070, "ICE-10066").toBlocking().first();
            fail("a code of another game must not open the video");
        } catch (RuntimeException e) {
            assertNotNull(AppUtils.findCauseOfType(e, ApiError.class));
        }
    }
}
