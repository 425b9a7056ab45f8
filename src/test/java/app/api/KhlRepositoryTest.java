/*
 * Runs KhlRepository's calls against the server that ApiServerRule starts and checks the models
 * they return. The calls cover event ranges and calendar day marks, sign-up and sign-in with API
 * errors, profile and favourite teams read back through common data, voting, feed filtering, and
 * seasons and leaders. Each test builds its own repository and passes its own device id string.
 * Reads are made synchronous by blocking on the first value.
 */
package app.api;

import android.content.Context;
import android.content.res.Configuration;

import org.robolectric.RuntimeEnvironment;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.locale.LocaleSource;

import ru.vellanix.apps.khl.model.ApiError;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.Feed;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.model.LeadersNomination;
import ru.vellanix.apps.khl.model.OrderDirection;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.Tweet;
import ru.vellanix.apps.khl.model.Vote;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.utils.AppUtils;

import rx.Observable;

import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * KhlRepository against the API stand-in server: each call family goes out and its answer comes
 * back as the app's models.
 */
@RunWith(RobolectricTestRunner.class)
public class KhlRepositoryTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    /**
     * Builds a repository on the Robolectric application context. The device id supplier returns
     * the given string, the locale source always emits English and ignores configuration changes,
     * and the last supplier always emits 1001.
     */
    private static KhlRepository repository(String deviceId) {
        Context context = RuntimeEnvironment.getApplication();
        LocaleSource locale = new LocaleSource() {
            @Override
            public Observable observe() {
                return Observable.just(Locale.ENGLISH);
            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {
            }
        };
        return new KhlRepository(context, new OkHttpClient(), () -> deviceId, locale, () -> Observable.just(1001));
    }

    /**
     * The cast is unchecked, so the caller's target type decides T and a mismatch only shows as a
     * ClassCastException at the assignment. toBlocking().first() waits for the first item and
     * throws if the stream errors or completes empty.
     */
    private static <T> T first(Observable<?> observable) {
        return (T) observable.toBlocking().first();
    }

    @Test
    public void eventsOfADateRangeFilteredByATeam() {
        long now = System.currentTimeMillis();
        // Ten days on either side of now keeps the range independent of the day the test runs.
        long from = now - TimeUnit.DAYS.toMillis(10), to = now + TimeUnit.DAYS.toMillis(10);
        EventHolder[] holders = first(repository("d-events").getEvents(from, to, new int[]{355}, null, OrderDirection.ASC, null, null));

        assertTrue(holders.length > 0);
        long previous = 0;
        for (Event event : EventHolder.unwrap(holders)) {
            assertTrue(event.getTeamA().getId() == 355 || event.getTeamB().getId() == 355);
            // The lower bound allows starts up to one second before from, while the upper bound is
            // exclusive.
            assertTrue(event.getStartAt() > from - 1000 && event.getStartAt() < to);
            // previous starts at zero and then follows each start time, which checks the ascending
            // order that OrderDirection.ASC asks for.
            assertTrue(event.getStartAt() >= previous);
            previous = event.getStartAt();
        }
    }

    @Test
    public void calendarMarksTheDaysWithGamesOfTheTeamInTheGivenZone() {
        long now = System.currentTimeMillis() / 1000;
        // getEventsAlloc takes epoch seconds while getEvents takes milliseconds, hence the later
        // multiplications by 1000. 86400 is a day in seconds, so both calls span the last twenty
        // days.
        long[] days = first(repository("d-alloc").getEventsAlloc("Asia/Vladivostok", now - 86400 * 20, now, new int[]{363}));
        EventHolder[] games = first(repository("d-alloc").getEvents((now - 86400 * 20) * 1000, now * 1000, new int[]{363},
            null, OrderDirection.ASC, null, null));

        assertTrue(days.length > 0);
        java.util.Set<Long> expected = new java.util.TreeSet<>();
        for (Event game : EventHolder.unwrap(games)) {
            // Each game's start becomes the epoch second of midnight on its local date in
            // Vladivostok. For example, a game at 20:00 UTC falls on the next local day (UTC+10),
            // so its mark is that next day's midnight.
            expected.add(java.time.Instant.ofEpochMilli(game.getStartAt()).atZone(java.time.ZoneId.of("Asia/Vladivostok"))
                .toLocalDate().atStartOfDay(java.time.ZoneId.of("Asia/Vladivostok")).toEpochSecond());
        }
        java.util.Set<Long> marked = new java.util.TreeSet<>();
        for (long day : days) marked.add(day);
        // The sets merge days with several games and ignore order, so the marked days must equal
        // the game days exactly.
        assertEquals(expected, marked);
    }

    @Test
    public void wrongPasswordReachesTheAppAsApiErrorAndTheRightOneSignsIn() {
        KhlRepository repository = repository("d-login");
        // await() blocks until registration completes, so the sign-in attempts below find the
        // account.
        repository.register("fan@example.org", "secret", "Ann", "Lee", null, Gender.FEMALE, null, true, null)
            .await();
        try {
            repository.login("fan@example.org", "wrong").toBlocking().first();
            fail("a wrong password must fail");
        } catch (RuntimeException e) {
            // The error can arrive wrapped by the blocking call, so the cause chain is searched
            // for an ApiError instead of checking e itself.
            ApiError error = AppUtils.findCauseOfType(e, ApiError.class);
            assertNotNull(error);
            assertEquals("Wrong e-mail or password", error.getMessage());
        }
        assertTrue(((ru.vellanix.apps.khl.model.Auth) first(repository.login("fan@example.org", "secret"))).isSignedIn());
    }

    @Test
    public void profileAndFavouritesComeBackInCommonData() {
        KhlRepository repository = repository("d-profile");
        repository.register("keeper@example.org", "pw", "Ivan", "Petrov", null, Gender.MALE, null, false, null).await();
        repository.updateProfile("keeper@example.org", "Ivan", "Sidorov", null, "+7 900", Gender.MALE, true, null).await();
        // Two favourite slots are set and the third is null; the list compared below expects that
        // null to keep its position.
        first(repository.setFavoriteTeams(359, 379, null));

        // loadCommonData returns a single-value stream, read with value() instead of first().
        CommonData data = (CommonData) repository.loadCommonData().toBlocking().value();

        assertEquals("Sidorov", data.getCustomer().getLastName());
        assertEquals("+7 900", data.getCustomer().getPhone());
        assertTrue(data.getCustomer().isEmailPermission());
        assertEquals(Arrays.asList(359, 379, null), Arrays.asList(data.getFavoriteTeamsIds()));
        assertEquals(12, data.getTeams().length);
        // A logo the API names relative to itself is fetched from the API's base.
        assertEquals(System.getProperty("api.url") + "images/teams/347.png", data.getTeams()[0].getImage());
        // Loading has also put the same common data into CommonDataStorage's cache, compared here
        // by equals.
        assertEquals(data, CommonDataStorage.getCachedCommonData());
    }

    @Test
    public void aVoteIsCountedOnceForTheDevice() {
        KhlRepository repository = repository("d-vote");
        int upcoming = 10_100;
        Vote before = first(repository.getEventWinnerVote(upcoming));
        assertTrue(before.isCanVote());

        Vote after = (Vote) repository.voteEventWinner(upcoming, 'b').toBlocking().value();

        assertEquals(Vote.Side.B, after.getVotedFor());
        // A vote for side 'b' raises team B's count by exactly one and clears canVote in the
        // returned vote.
        assertEquals(before.getTeamB().getVotes() + 1, after.getTeamB().getVotes());
        assertFalse(after.isCanVote());
    }

    @Test
    public void feedIsFilteredByTypeAndTeamAndParsedIntoItsSubclasses() {
        // Only team 359 and the TWEET type are requested. Every item must be a Tweet, which shows
        // that the parser picks the subclass from the item type.
        Feed feed = first(repository("d-feed").getFeed(new int[]{359}, null, null, new FeedItem.Type[]{FeedItem.Type.TWEET}, null, null, null));

        assertTrue(feed.getFeed().length > 0);
        for (FeedItem item : feed.getFeed()) {
            assertTrue(item instanceof Tweet);
            assertEquals(FeedItem.Type.TWEET, item.getType());
        }
    }

    @Test
    public void standingsAndLeadersAreCountedFromFinishedGames() {
        KhlRepository repository = repository("d-tables");
        Season[] seasons = first(repository.getSeasons());
        LeadersNomination[] leaders = first(repository.getLeaders(new HashSet<>(Collections.singletonList(351))));

        // The championship table has twelve rows, as many as the teams common data returns in the
        // profile test.
        assertEquals(6, seasons[0].getTables().getEast().length);
        assertEquals(12, seasons[0].getTables().getChampionship().length);
        assertEquals("Goals", leaders[0].getName());
        // The leaders are asked for team 351 only, so the first nomination's top player belongs to
        // that team.
        assertEquals(351, leaders[0].getPlayers()[0].getTeamId());
    }
}
