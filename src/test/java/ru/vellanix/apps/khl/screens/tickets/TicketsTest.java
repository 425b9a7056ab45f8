package ru.vellanix.apps.khl.screens.tickets;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.vellanix.apps.khl.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: the tickets screen loads the club's ticket page the menu hands it. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    @Test
    public void ticketPageOfTheClubIsLoaded() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TicketsFragment tickets = new TicketsFragment();
        Bundle arguments = new Bundle();
        new TicketsParameters("https://tickets.example/club/7").toBundle(arguments);
        tickets.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tickets).commitNow();

        WebView page = activity.findViewById(R.id.fragment_webpage_web_view);
        assertEquals("https://tickets.example/club/7", shadowOf(page).getLastLoadedUrl());
    }
}
