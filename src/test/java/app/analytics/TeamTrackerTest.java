package app.analytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import ru.vellanix.apps.khl.model.Team;

import static org.junit.Assert.assertEquals;

/**
 * The feed's club event (job 43): sent only when the one chosen team changes, with the device id
 * but without its line breaks, and without club_id when no single team is chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowYandexMetrica.class, instrumentedPackages = "com.yandex.metrica")
public class TeamTrackerTest {

    @Before
    public void clear() {
        ShadowYandexMetrica.events.clear();
    }

    private static Team team(long khlId) {
        Team team = new Team();
        team.setKhlId(khlId);
        return team;
    }

    @Test
    public void clubEventFollowsTheChosenTeam() {
        TeamTracker tracker = new TeamTracker(() -> "dev\n42");
        tracker.trackTeam(Collections.singletonList(team(7)));
        tracker.trackTeam(Collections.singletonList(team(7)));
        tracker.trackTeam(Arrays.asList(team(7), team(8)));
        tracker.trackTeam(null);

        assertEquals(Arrays.asList(
                "Хроника {club_id=7, device_id=dev42}",
                "Хроника {device_id=dev42}"), ShadowYandexMetrica.events);
    }
}
