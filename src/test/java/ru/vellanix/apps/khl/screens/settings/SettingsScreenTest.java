/*
 * Each test starts from @Before, which loads common data, opens SettingsFragment in MainActivity,
 * waits for its rows and drains any activity starts recorded while opening. rows reads the
 * RecyclerView's laid-out children, and titles reads each row's field text in the same order. tap
 * clicks the row with a given title, idles the main looper and returns the next recorded Intent,
 * or null if the tap started nothing. The tests check the row order, where each row leads through
 * the fragmentType extra, the timed tap sequence on the version row that opens the service screen,
 * and the support and share choosers.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.MainScreens;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import stubs.api.ApiServerRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.vellanix.apps.khl.MainScreens.await;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen as MainActivity opens it: its rows over the API stand-in's
 * common data, and where a tap on each row leads.
 */
/* A tall screen, so that the list lays out all eight rows at once. */
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * One server for the whole class; the common data and the address in the device report both
     * come from it.
     */
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    /**
     * The controller is kept so that a route Intent can later be delivered back to the same
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openSettings() throws Exception {
        MainScreens.loadCommonData();
        controller = MainScreens.open(FragmentType.SETTINGS, null, 0);
        activity = controller.get();
        assertTrue(activity.getCurrentFragment() instanceof SettingsFragment);
        // Rows appear only after common data is bound, so the list is polled rather than read
        // once.
        await(() -> titles().size() > 1);
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    /**
     * Only children currently laid out are returned, which is why the class asks for a 1000dp tall
     * screen; a row outside the screen would be missing here.
     */
    private List<View> rows() {
        RecyclerView list = activity.getCurrentFragment().getView().findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Each row must have an R.id.field TextView; the indices match rows(), so a title's index
     * selects its row view.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View row : rows()) {
            titles.add(((TextView) row.findViewById(R.id.field)).getText().toString());
        }
        return titles;
    }

    private Intent tap(String title) {
        // indexOf returns -1 for a missing title, and get(-1) then throws, which fails the test.
        rows().get(titles().indexOf(title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the Intent it returns, so each tap sees only its own
        // start, and null means the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The screen a route asks for travels as a parcelable extra named fragmentType.
     */
    private static FragmentType screen(Intent intent) {
        return intent.getParcelableExtra("fragmentType");
    }

    @Test
    public void rowsLeadToTheirScreens() throws Exception {
        assertEquals(Arrays.asList("Sign in", "Favourite teams", "Notifications", "Tournament",
                "Legal information", "Contact support", "Share the app", "Version"), titles());
        // Row 7 is the last row, Version, whose description carries the app version.
        assertEquals("App version 2.7.0",
                ((TextView) rows().get(7).findViewById(R.id.desc)).getText().toString());

        // These rows only record an Intent; no screen is shown in this test.
        assertEquals(FragmentType.AUTHORIZATION, screen(tap("Sign in")));
        assertEquals(FragmentType.FAVOURITE_TEAMS_SELECTOR, screen(tap("Favourite teams")));
        assertEquals(FragmentType.NOTIFICATIONS, screen(tap("Notifications")));
        assertEquals(FragmentType.TOURNAMENT, screen(tap("Tournament")));
        assertEquals(FragmentType.POLICIES, screen(tap("Legal information")));

        // The debug menu: five quick taps on the version, then one more 7 to 13 s later.
        for (int i = 0; i < 5; i++) {
            // Each of the first five taps returns null; they only count toward the sequence.
            assertNull(tap("Version"));
        }
        // A 10 s idle falls inside the 7 to 13 s window, so the next tap is the sixth and opens
        // the debug screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent debug = tap("Version");
        assertEquals(FragmentType.SERVICE, screen(debug));
        // MainActivity opens what the row asked for on top of settings.
        MainScreens.deliver(controller, debug);
        // After delivery the current fragment is the service screen, no longer settings.
        assertTrue(activity.getCurrentFragment() instanceof ru.vellanix.apps.khl.screens.service.ServiceScreen);
    }

    @Test
    public void debugMenuWantsFiveQuickTapsAndOneAfterAPause() {
        // The sixth tap too soon, or after a slow fifth, opens nothing and starts the count over.
        for (int i = 0; i < 5; i++) {
            // Five quick taps arm the sequence, as in the test above.
            assertNull(tap("Version"));
        }
        // 3 s is less than the 7 s minimum, so this sixth tap opens nothing and the count
        // restarts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(tap("Version"));
        for (int i = 0; i < 4; i++) {
            assertNull(tap("Version"));
        }
        // After the reset, four taps and a fifth after a 2 s pause make a run whose fifth tap is
        // slow, so even a sixth tap 10 s later opens nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(tap("Version"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(tap("Version"));
    }

    @Test
    public void supportRowWritesToSupportWithTheDeviceReport() {
        // The support row opens a chooser that wraps the mail Intent, so the message itself is
        // read from EXTRA_INTENT.
        Intent chooser = tap("Contact support");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // message/rfc822 is the MIME type of an email message, so the chooser offers mail apps.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // App version, device, device id and the address the API stand-in saw.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("2.1.12 (202211251)"));
        // The report ends with the IP address, the same one the service screen shows on its Ip
        // line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("127.0.0.1"));
    }

    @Test
    public void shareRowSharesTheStoreLink() {
        Intent chooser = tap("Share the app");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text is exactly the app link string resource, with nothing added to it.
        assertEquals(activity.getString(R.string.khl_app_link), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
