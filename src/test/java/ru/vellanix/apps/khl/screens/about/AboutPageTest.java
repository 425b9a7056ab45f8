/*
 * Opens the menu's about screen through MainScreens and checks three things. Its WebView must have
 * been given the URL held in a string resource, and that URL must name an asset of the app whose
 * HTML contains the heading. A link loaded from the page must be taken over by the WebView client,
 * which starts an activity for it.
 */
package ru.vellanix.apps.khl.screens.about;

import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.MainScreens;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's about page loads its page in MainActivity; a link on it leaves the page for the router. */
@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void pageLoadsAndLinksGoToTheRouter() throws Exception {
        MainScreens.loadCommonData();
        MainActivity activity = MainScreens.open(FragmentType.ABOUT, null, 2).get();
        assertTrue(activity.getCurrentFragment() instanceof AppAboutKhlFragment);

        WebView page = activity.findViewById(R.id.web_view);
        // The expected URL is read from resources by id, so the test follows whatever that string
        // holds.
        assertEquals(activity.getString(2131886108), shadowOf(page).getLastLoadedUrl());
        // The page ships with the app.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/"));
        // Strips the asset prefix to get a path inside the assets folder; try-with-resources
        // closes the stream.
        try (InputStream asset = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(asset.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>About the league</h1>"));
        }

        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // A true return means the WebView does not load the link itself. The start it made instead
        // must carry the link as its data.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://league.example/rules"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://league.example/rules", opened.getDataString());
    }
}
