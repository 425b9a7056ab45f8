package ru.vellanix.apps.khl.screens.calendar2;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.await;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.gameRow;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.open;

import android.Manifest;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import di.AppComponents;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.gms.push.ShadowFirebaseInstanceId;
import ru.vellanix.apps.khl.screens.FragmentType;
import stubs.api.ApiServerRule;

/**
 * A game's notification bell asks for the device-id consent first; once
 * given, the subscription goes to the server with the push token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseInstanceId.class, instrumentedPackages = "com.google.firebase.iid")
public class GameNotificationConsentTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    @Test
    public void bellAsksForConsentThenSubscribes() throws Exception {
        ShadowFirebaseInstanceId.token = "fcm-13";
        MainActivity activity = open(FragmentType.CALENDAR, null).get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1c7a");
        // The user has allowed notifications (the bell does nothing without it).
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RecyclerView list = activity.findViewById(R.id.list);
        assertNull(AppComponents.from(activity).deviceIdSource().getId());

        // The next game's bell finds no device id yet and asks for consent.
        gameRow(list, 10067).findViewById(R.id.menu_button).performClick();
        Fragment[] consent = new Fragment[1];
        await(() -> (consent[0] = activity.getSupportFragmentManager()
                .findFragmentByTag("EventSubscriptionDeviceIdHelperDialogFragment")) != null && consent[0].getView() != null);
        consent[0].getView().findViewById(android.R.id.button1).performClick();
        await(() -> AppComponents.from(activity).deviceIdSource().getId() != null && !consent[0].isAdded());

        // With the id given, the bell subscribes without asking again.
        gameRow(list, 10067).findViewById(R.id.menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("EventSubscriptionDeviceIdHelperDialogFragment"));
        // The server now keeps the game's subscription: the app reads it back with its common data.
        await(() -> AppComponents.from(activity).commonDataProvider().commonData(true).toBlocking().first()
                .findNotificationSubscriptionsForEvent(10067) != null);
    }
}
