/*
 * Drives the standings, clubs, club page, player search, player profile, leaders and about-team
 * screens of MainActivity under Robolectric, with the server that ApiServerRule runs for the whole
 * class. Each test first calls open to build the activity from an intent. It then alternates
 * awaitText, which pumps the main looper and gathers visible TextView texts, with tap, which
 * clicks the nearest clickable view around a text. When a tap starts another screen, follow checks
 * the fragment type it asks for and hands that intent back to the same controller. The controller
 * field set by open is shared by every helper, so open must run first.
 */
package ru.vellanix.apps.khl.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.aboutteam.AboutTeamParameters;

import arguments.ArgumentsUtils;

import di.AppComponents;

import image.ImageLoader;

import prefs.TournamentPreferences;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;

import stubs.api.ApiServerRule;

/**
 * Standings, clubs, a club's page, player search, a player's profile, the
 * leaders and the "about my team" page, opened the way the menu opens them, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamsStatsScreensTest {

    /**
     * A class rule is applied once around all tests of the class, not around each test, so every
     * test here talks to the same server.
     */
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    /**
     * Null until open runs, so calling follow, awaitText or tap before open fails with a
     * NullPointerException.
     */
    private ActivityController<MainActivity> controller;

    /** Opens a screen as the menu does (MenuRouter: flags 2). */
    private MainActivity open(FragmentType type, ArgumentsUtils args) {
        // As KhlApplication and the start screen do before the main screen opens.
        ImageLoader.initialize(RuntimeEnvironment.getApplication());
        // toBlocking().first() waits for the first value of the common data, so the screen never
        // starts before it has loaded; if the observable fails, the error is rethrown here and the
        // test fails.
        AppComponents.from(RuntimeEnvironment.getApplication()).commonDataProvider().commonData(true).toBlocking().first();
        // The third argument is 2, the value the method's comment ties to the menu's flags.
        Intent intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), type, 2);
        // Screens that take no arguments pass null, and then the intent gets no extras beyond what
        // createIntent put there.
        if (args != null) {
            args.toIntent(intent);
        }
        // setup() runs create, start, resume and makes the activity visible, so the views are
        // attached and isShown can be true for them.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /** Follows the screen start the last tap asked for, in the same activity. */
    private void follow(FragmentType expected) {
        // Takes the oldest start not yet consumed; if the tap started nothing this is null, and
        // the next line fails with a NullPointerException.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(expected, next.getParcelableExtra("fragmentType"));
        // newIntent delivers the start to the existing activity instead of building a second one,
        // so controller still points at the screen in view.
        controller.newIntent(next);
    }

    /** Runs the main looper until a shown text matches, for up to ten seconds. */
    private List<String> awaitText(Predicate<String> match) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // 200 rounds of at least 50 ms give the ten-second bound; each round first runs every task
        // posted to the main looper, so results from worker threads reach the views.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Rebuilt each round, so on failure it holds only the last snapshot, which the error
            // message prints.
            texts.clear();
            collect(controller.get().getWindow().getDecorView(), texts);
            // The whole snapshot is returned, so callers can assert on other texts shown beside
            // the awaited one.
            if (texts.stream().anyMatch(match)) {
                return texts;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown; on screen: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so texts in hidden tabs
        // are skipped along with their whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Texts are trimmed, and blank ones are left out, so predicates match trimmed text.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the shown view with this text, or the nearest clickable view holding it. */
    private void tap(String text) {
        // find returns the first match in depth-first child order, so if the same text appears
        // twice, the view found first is the one tapped.
        View view = find(controller.get().getWindow().getDecorView(), text);
        // Climbs to the first clickable ancestor; at the root the parent is not a View, so the
        // walk ends with null and the tap fails.
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap: " + text);
        }
        // performClick runs the click listener at once; the idle after it runs whatever the
        // listener posted to the main looper.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Only an exact match on the trimmed text counts, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void standingsListTheLeagueTable() throws Exception {
        open(FragmentType.TABLE, null);
        awaitText("Northern Lights"::equals);
    }

    @Test
    public void playoffBracketOfTheChosenPlayoffStage() throws Exception {
        // As the tournament screen stores the user's pick.
        TournamentPreferences tournaments = AppComponents.from(RuntimeEnvironment.getApplication()).tournamentPreferences();
        // Stored before open so that the screen reads this pick when it first loads; the finally
        // block puts back -1 even if an assertion fails.
        tournaments.setSelectedTournamentId(1002);
        try {
            open(FragmentType.TABLE, null);
            // Each conference's tab lists its own round with its own pairs.
            List<String> west = awaitText("Conference semifinals"::equals);
            // The tab shown first must list Northern Lights and not Ob Falcons, because views of
            // the other tab are not shown and so are not collected.
            assertTrue(west.toString(), west.contains("Northern Lights") && !west.contains("Ob Falcons"));
            tap("East");
            awaitText("Ob Falcons"::equals);
        } finally {
            tournaments.setSelectedTournamentId(-1);
        }
    }

    @Test
    public void clubsListTheLeagueClubsByConference() throws Exception {
        open(FragmentType.CLUBS, null);
        awaitText("Red Hawks"::equals);
        tap("East");
        awaitText("Ob Falcons"::equals);
    }

    @Test
    public void aClubsPageShowsItsInfoRosterCalendarAndStats() throws Exception {
        open(FragmentType.CLUBS, null);
        awaitText("Red Hawks"::equals);
        // Tapping a club starts the team screen, which follow delivers to this activity. Each
        // later tap switches tab and waits for a text of that tab.
        tap("Red Hawks");
        follow(FragmentType.TEAM);
        awaitText("Smolensk"::equals);
        tap("Roster");
        awaitText("Player Hawks 1"::equals);
        tap("Calendar");
        awaitText(t -> t.equals("Northern Lights"));
        tap("Stats");
        awaitText("Conference table"::equals);
    }

    @Test
    public void playerSearchListsThePlayersOfTheTeamsPicked() throws Exception {
        open(FragmentType.PLAYERS, null);
        awaitText("Player Lights 1"::equals);
        // The team filter: every team is picked at first; clear all, pick one, save.
        controller.get().findViewById(R.id.avatar).performClick();
        // Clicking the avatar view must start the team selector for player search.
        follow(FragmentType.PLAYERS_TEAM_SELECTOR);
        awaitText("Red Hawks"::equals);
        tap("Select teams");
        tap("Red Hawks");
        // Saving goes back to the player list, which must then show the Hawks player and no Lights
        // player.
        controller.get().findViewById(R.id.action_action_button).performClick();
        List<String> shown = awaitText("Player Hawks 1"::equals);
        // Checks the same snapshot that held the Hawks player, so rows left over from the earlier
        // list would fail here.
        assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.startsWith("Player Lights")));
    }

    @Test
    public void aPlayersProfileShowsThePlayer() throws Exception {
        open(FragmentType.PLAYERS, null);
        awaitText("Player Lights 1"::equals);
        tap("Player Lights 1");
        follow(FragmentType.PLAYER);
        // The profile: info (role, birth date, grip), rating (league places), statistics.
        List<String> profile = awaitText("Goaltender"::equals);
        // The name and a Goals label must appear in the same snapshot as the role.
        assertTrue(profile.toString(), profile.contains("Player Lights 1") && profile.contains("Goals"));
    }

    @Test
    public void leadersOfEachNominationForTheTeamPicked() throws Exception {
        open(FragmentType.STATISTICS, null);
        awaitText("Goals"::equals);
        // Clicking photoImage must open the team selector for the leaders.
        controller.get().findViewById(R.id.photoImage).performClick();
        follow(FragmentType.STATISTICS_TEAM_SELECTOR);
        awaitText("Red Hawks"::equals);
        tap("Red Hawks");
        controller.get().findViewById(R.id.action_action_button).performClick();
        List<String> shown = awaitText(t -> t.startsWith("Player Hawks"));
        // Any text that begins with "Player " but is not a Hawks player fails the test; other
        // texts are ignored.
        assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.startsWith("Player ") && !t.startsWith("Player Hawks")));
    }

    @Test
    public void aboutMyTeamLoadsTheClubsPage() {
        // The URL reaches the screen inside the intent, through AboutTeamParameters.
        open(FragmentType.ABOUT_TEAM, new AboutTeamParameters("https://team351.example/about"));
        WebView page = controller.get().findViewById(R.id.fragment_webpage_web_view);
        // The WebView shadow records the last URL passed to it for loading, so the check passes
        // without any network access.
        assertEquals("https://team351.example/about", shadowOf(page).getLastLoadedUrl());
    }
}
