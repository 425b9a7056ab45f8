/*
 * Checks that the tickets fragment loads the URL it receives through TicketsParameters into its
 * WebView. It is opened once through MainActivity and once in a plain AppCompatActivity with
 * arguments built by hand, and the shadow WebView records the last URL it was asked to load.
 */
package ru.vellanix.apps.khl.screens.tickets;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.MainScreens;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tickets screen loads the club's ticket page the menu hands it. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void menuOpensTheTicketPageInMainActivity() {
        MainScreens.loadCommonData();
        // The parameters carry the page URL, which is expected to reach the WebView unchanged.
        MainActivity activity = MainScreens.open(FragmentType.TICKETS,
                new TicketsParameters("https://tickets.example/club/7"), 2).get();
        assertTrue(activity.getCurrentFragment() instanceof TicketsFragment);
        WebView page = activity.findViewById(R.id.fragment_webpage_web_view);
        assertEquals("https://tickets.example/club/7", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void ticketPageOfTheClubIsLoaded() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TicketsFragment tickets = new TicketsFragment();
        Bundle arguments = new Bundle();
        // toBundle writes the parameters into the given bundle, the same form the fragment reads
        // from its arguments; the arguments are set before the fragment is added.
        new TicketsParameters("https://tickets.example/club/7").toBundle(arguments);
        tickets.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tickets).commitNow();

        WebView page = activity.findViewById(R.id.fragment_webpage_web_view);
        // The same URL comes back as in the MainActivity case, so the fragment reads it from its
        // arguments however it was opened.
        assertEquals("https://tickets.example/club/7", shadowOf(page).getLastLoadedUrl());
    }
}
