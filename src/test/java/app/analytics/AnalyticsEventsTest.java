/*
 * Checks the analytics events the app sends, as captured in ShadowYandexMetrica's reports list.
 * One test drives the main screen's side menu and expects a single menu-click event. The other
 * calls the tracker classes directly and compares the exact strings recorded. The reports list is
 * static and shared by every test, so it is cleared before each test and again after setup steps
 * that report events of their own.
 */
package app.analytics;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.MainScreens;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.FragmentType;
import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's analytics points hand to AppMetrica, and the rules that choose it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowYandexMetrica.class)
public class AnalyticsEventsTest {

    /**
     * The class rule starts the API server once for all tests in the class, so the data
     * MainScreens loads comes from it.
     */
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Before
    public void clear() {
        // reports is static, so entries from an earlier test would otherwise break the exact-list
        // assertions here.
        ShadowYandexMetrica.reports.clear();
    }

    @Test
    public void pickingAMenuItemReportsItUnderTheMainMenuEvent() throws Exception {
        MainScreens.loadCommonData();
        MainActivity activity = MainScreens.open(FragmentType.CALENDAR, null, 0).get();
        RecyclerView list = activity.getSupportFragmentManager().findFragmentById(R.id.nav_view)
                .requireView().findViewById(R.id.list);
        // Robolectric does not lay views out on its own, so measuring and laying out the list
        // inside the wait makes it bind children. The wait ends once more than three items exist,
        // so position 3 has a holder.
        MainScreens.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 600, 2000);
            return list.getChildCount() > 3;
        });
        // Opening the screen reports events of its own, so clearing here leaves only the click's
        // event.
        ShadowYandexMetrica.reports.clear();

        // Not signed in, the fourth item is the clubs list.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Idling the main looper runs the work the click posts, so the report is recorded before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("Основное меню {\"Действие\":\"Клик на пункт меню Клубы\"}"),
                ShadowYandexMetrica.reports);
    }

    @Test
    public void eventRulesChooseWhatIsSent() {
        // The feed's team: club_id only for a single team, sent again only when it changes.
        TeamTracker teams = new TeamTracker(() -> "dev\n42");
        // Of the four calls below, only two report, per the expected list. The first single-team
        // call sends club_id=7. The repeat with the same team sends nothing. The two-team call
        // sends only device_id, and the null call then sends nothing more. The supplied id
        // "dev\n42" is sent as dev42, with the newline dropped.
        Team team = Team.builder().khlId(7).build();
        teams.trackTeam(Collections.singletonList(team));
        teams.trackTeam(Collections.singletonList(team));
        teams.trackTeam(Arrays.asList(team, team));
        teams.trackTeam(null);
        // The setup's club slots: three ordinals, a cleared slot sends an empty club.
        ClubEvents clubs = new ClubEvents();
        // Slot numbers count from zero. Slot 1 reports the second-club event and slot 2 with null
        // reports the third with an empty club. Slots 3 and -1 fall outside the three ordinals and
        // report nothing.
        clubs.trackClubSelection(1, "Торпедо");
        clubs.trackClubSelection(2, null);
        clubs.trackClubSelection(3, "Торпедо");
        clubs.trackClubSelection(-1, "Торпедо");
        assertEquals(Arrays.asList("Хроника {club_id=7, device_id=dev42}", "Хроника {device_id=dev42}",
                "Мой клуб {\"Действие\":\"Выбор второго клуба\",\"Клуб\":\"Торпедо\"}",
                "Мой клуб {\"Действие\":\"Выбор третьего клуба\",\"Клуб\":\"\"}"), ShadowYandexMetrica.reports);

        // Notification settings: known types on, unknown and null ignored.
        ShadowYandexMetrica.reports.clear();
        // Four values go in, but only the two known types are marked as enabled; "other" and null
        // add no enabled entry.
        new NotificationEvents().trackNotificationSettings(new String[]{"goal", "game_end", "other", null});
        String settings = ShadowYandexMetrica.reports.get(0);
        // Splitting with limit -1 keeps trailing empty pieces, so n occurrences of the label
        // always give n+1 pieces, even when the string ends with it.
        assertEquals(2, settings.split("Включено", -1).length - 1);
        assertTrue(settings.contains("\"Гол\": \"Включено\"") && settings.contains("\"Конец игры\": \"Включено\""));

        // Start errors: every fifth is reported.
        ShadowYandexMetrica.reports.clear();
        StartErrorReporter errors = new StartErrorReporter();
        // Ten errors in a row reach reportError only on the fifth and tenth. The shadow records
        // each error's message, giving e5 and e10.
        for (int i = 1; i <= 10; i++) {
            errors.trackError(new RuntimeException("e" + i));
        }
        assertEquals(Arrays.asList("StartErrors e5", "StartErrors e10"), ShadowYandexMetrica.reports);
    }
}
