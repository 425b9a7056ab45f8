package ru.vellanix.apps.khl.screens.about;

import android.content.Intent;
import android.webkit.WebView;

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

/** Job 29: the menu's about page loads its page in MainActivity; a link on it leaves the page for the router. */
@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void pageLoadsAndLinksGoToTheRouter() {
        MainScreens.loadCommonData();
        MainActivity activity = MainScreens.open(FragmentType.ABOUT, null, 2).get();
        assertTrue(activity.getCurrentFragment() instanceof AppAboutKhlFragment);

        WebView page = activity.findViewById(R.id.web_view);
        assertEquals(activity.getString(2131886108), shadowOf(page).getLastLoadedUrl());

        while (shadowOf(activity).getNextStartedActivity() != null) ;
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://league.example/rules"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://league.example/rules", opened.getDataString());
    }
}
