/*
 * Opens the diagnostics ServiceScreen in MainActivity after fixing the device id and loading
 * common data from the ApiServerRule server. It checks the ip, device id and build type lines,
 * then checks that a long tap puts the device id line on the clipboard.
 */
package ru.vellanix.apps.khl.screens.service;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import di.AppComponents;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.MainScreens;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.vellanix.apps.khl.MainScreens.await;

/**
 * The diagnostics screen the router's debug menu opens lists the build, device and
 * connection facts; a long tap copies a line.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreenTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void factsAreListedAndCopiedOnLongTap() throws Exception {
        // The id is set before the screen opens, so the Device id line can be compared with a
        // known value.
        AppComponents.from(RuntimeEnvironment.getApplication()).deviceIdStorage().setId("device-45");
        // Common data is loaded before the screen is opened, so the screen starts with it in
        // place.
        MainScreens.loadCommonData();
        MainActivity activity = MainScreens.open(FragmentType.SERVICE, null, 0).get();
        assertTrue(activity.getCurrentFragment() instanceof ServiceScreen);

        TextView ip = activity.findViewById(R.id.ip);
        // Only the ip line is awaited; the other lines are read right after it without waiting.
        await(() -> ip.getText().length() > 0);
        assertEquals("Ip: 127.0.0.1", ip.getText().toString());
        TextView deviceId = activity.findViewById(R.id.deviceId);
        assertEquals("Device id: device-45", deviceId.getText().toString());
        assertEquals("Build type: release", ((TextView) activity.findViewById(R.id.buildType)).getText().toString());

        // performLongClick returns true only when a long-click listener handled the tap.
        assertTrue(deviceId.performLongClick());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The whole line, label included, is copied as the first item of the clip.
        assertEquals("Device id: device-45", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
