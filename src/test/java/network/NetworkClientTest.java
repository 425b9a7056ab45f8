/*
 * Gets the app's network client from the application's dependency component and blocks on each
 * Single it returns: first the clubs list, then two web pages for one club's id. The ApiServerRule
 * class rule serves the responses for every test in the class.
 */
package network;

import android.net.Uri;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import di.AppComponents;

import ru.vellanix.apps.khl.model.Team;

import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The menu's club pages and the clubs list through the app's network client, against the
 * API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    @Test
    public void teamsAndAClubsAboutAndTicketPages() {
        NetworkClient client = AppComponents.from(RuntimeEnvironment.getApplication()).networkClient();

        // At least three teams must come back, since index 2 is read next.
        List<Team> teams = client.getTeams().toBlocking().value();
        assertFalse(teams.isEmpty());
        int id = teams.get(2).getId();

        Uri about = client.getLogoUri(id).toBlocking().value();
        Uri tickets = client.getIconUri(id).toBlocking().value();
        assertEquals("https://team" + id + ".example/about", about.toString());
        assertEquals("https://team" + id + ".example/tickets", tickets.toString());
    }
}
