/*
 * Reads events through the EventRepository from AppComponents, against the server ApiServerRule
 * starts. A team's games over a forty-day window must come back in ascending start order. Single
 * and multiple lookups by id must return the requested events. A lookup by more ids than one read
 * returned must still give one event per id.
 */
package app.events;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import di.AppComponents;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.OrderDirection;

import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game centre's and calendars' event reads through the app's event repository, against the API
 * stand-in server (its broker brings the live updates).
 */
@RunWith(RobolectricTestRunner.class)
public class EventRepositoryTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    @Test
    public void aTeamsGamesOfADateRangeThenOneGameAndSomeGamesById() {
        // The repository comes from the application's component graph, not from an instance built
        // in the test.
        EventRepository repository = AppComponents.from(RuntimeEnvironment.getApplication()).eventRepository();
        long now = System.currentTimeMillis();

        Event[] games = repository.getFilteredEvents(now - TimeUnit.DAYS.toMillis(20), now + TimeUnit.DAYS.toMillis(20),
                new int[]{355}, OrderDirection.ASC, null).toBlocking().value();
        assertTrue(games.length > 1);
        for (int i = 0; i < games.length; i++) {
            assertTrue(games[i].getTeamA().getId() == 355 || games[i].getTeamB().getId() == 355);
            // i == 0 skips the first game, which has nothing before it to compare with.
            assertTrue(i == 0 || games[i - 1].getStartAt() <= games[i].getStartAt());
        }

        // games[1] exists because more than one game was asserted above.
        Event one = repository.getEvent(games[1].getId()).toBlocking().value();
        assertEquals(games[1].getId(), one.getId());

        Event[] byId = repository.getEvents(games[0].getId(), games[1].getId()).toBlocking().value();
        assertEquals(2, byId.length);
    }

    @Test
    public void moreGamesByIdThanOnePageHolds() {
        EventRepository repository = AppComponents.from(RuntimeEnvironment.getApplication()).eventRepository();
        long now = System.currentTimeMillis();
        long from = now - TimeUnit.DAYS.toMillis(20), to = now + TimeUnit.DAYS.toMillis(20);

        Event[] first = repository.getFilteredEvents(from, to, null, OrderDirection.ASC, null).toBlocking().value();
        // The second read passes 2 as its last argument. ids takes every id from the first read
        // plus the first four from the second, so it is four longer than the first result.
        Event[] second = repository.getFilteredEvents(from, to, null, OrderDirection.ASC, 2).toBlocking().value();
        long[] ids = new long[first.length + 4];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i < first.length ? first[i].getId() : second[i - first.length].getId();
        }

        // The timeout bounds the wait at thirty seconds, after which value() throws instead of
        // blocking on.
        Event[] byId = repository.getEvents(ids).timeout(30, TimeUnit.SECONDS).toBlocking().value();
        // One event per id shows the repository returned more events than the first read alone
        // held.
        assertEquals(ids.length, byId.length);
    }
}
