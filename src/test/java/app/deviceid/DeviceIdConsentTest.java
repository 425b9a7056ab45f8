/*
 * Hosts DeviceIdHelper in a plain fragment and checks when it asks for a device id and when it
 * reports one. The helper is attached in onCreate with a callback that counts assignments. The
 * system id is controlled through Settings.Secure.ANDROID_ID, and the consent request is answered
 * through the activity's shadow. The steps run in order within one test: first with no system id
 * and a declined request, then with an id present.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.assign.AssignDeviceIdContract;
import di.AppComponents;

/**
 * The device-id consent a screen asks for before push subscriptions or sign-out, through
 * DeviceIdHelper as AuthLogoutFragment and NotificationsFragment attach it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdConsentTest {

    /**
     * The fragment is public and static with an implicit no-argument constructor, which the
     * fragment framework needs to create it. assigned counts the helper's callback calls.
     */
    public static final class HostFragment extends Fragment {
        DeviceIdHelper helper;
        int assigned;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            helper = DeviceIdHelper.attach(this, () -> assigned++);
        }
    }

    private FragmentActivity activity;

    private HostFragment startHost() {
        // setup() brings the activity to resumed, and commitNow adds the fragment synchronously,
        // so onCreate and the attach have run when startHost returns.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HostFragment host = new HostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        return host;
    }

    @Test
    public void consentIsAskedForWhenTheDeviceGivesNoIdAndOnlyAGivenIdCounts() {
        HostFragment host = startHost();
        // A null ANDROID_ID gives the helper no system id, so hasDeviceId is false before any
        // consent.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertFalse(host.helper.hasDeviceId());

        // No id from the system: the id is asked for, and a declined request changes nothing.
        host.helper.assignDeviceId();
        ShadowActivity shadow = shadowOf(activity);
        // The helper starts an activity for result with the assign-device-id action, and the
        // shadow hands back the recorded intent.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AssignDeviceIdContract.ACTION_ASSIGN_DEVICE_ID, request.getAction());
        // A cancelled result with no data is delivered back, and idling the looper runs its
        // handling before the checks.
        shadow.receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, host.assigned);
        assertNull(AppComponents.from(activity).deviceIdStorage().getId());

        // Once the system gives an id, consenting stores it and reports it to the screen.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1c7a");
        // With a system id present, this call reaches the callback after the looper idles without
        // the test answering any new request, so assigned becomes 1.
        host.helper.assignDeviceId();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.assigned);
        // The storage reached through AppComponents now holds an id, and hasDeviceId agrees.
        assertNotNull(AppComponents.from(activity).deviceIdStorage().getId());
        assertTrue(host.helper.hasDeviceId());
    }
}
