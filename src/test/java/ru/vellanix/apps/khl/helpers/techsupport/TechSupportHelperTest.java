/*
 * Checks the support e-mail that TechSupportHelper.sendMessageToSupport starts from an activity.
 * The device id and a CommonData with a remote IP are set first. The started chooser intent is
 * taken from the activity's shadow, and the mail intent inside it is checked for type, recipient
 * and report text.
 */
package ru.vellanix.apps.khl.helpers.techsupport;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import di.AppComponents;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.storage.CommonDataStorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tech-support e-mail the router's openFeedback sends. */
@RunWith(RobolectricTestRunner.class)
public class TechSupportHelperTest {

    @Test
    public void supportMailGoesToSupportWithTheDeviceReport() {
        // A plain Activity is enough to start the chooser from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppComponents.from(activity).deviceIdStorage().setId("device-7");
        CommonDataStorage.setCommonData(CommonData.builder().remoteIp("10.0.0.5").build());

        TechSupportHelper.sendMessageToSupport(activity);

        // The helper starts a chooser; the mail intent sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String report = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report, report.contains("2.1.12 (202211251)"));
        // The report ends with the device id and then the remote IP, one per line.
        assertTrue(report, report.endsWith("device-7\n10.0.0.5"));
    }
}
