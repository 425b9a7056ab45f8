/*
 * Registers an account through khlRepository, loads common data and opens the authorization screen
 * in MainActivity. ANDROID_ID is cleared first, so the app has no device id to read. Logout is
 * confirmed in the first dialog, a consent dialog follows, and declining it must still end with no
 * customer in common data. dialog() reads the newest dialog, so each call after a click sees the
 * one just shown.
 */
package ru.vellanix.apps.khl.screens.auth.logout;

import static ru.vellanix.apps.khl.MainScreens.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import di.AppComponents;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.TestKhlApplication;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationArgs;
import ru.vellanix.apps.khl.MainScreens;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.texts;
import stubs.api.ApiServerRule;

/**
 * A signed-in user logs out; with no device id the consent prompt comes first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class)
public class LogoutTest {

    /**
     * A class rule is applied once around all tests of the class.
     */
    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();


    private static AlertDialog dialog() {
        // getLatestDialog returns the dialog shown last, cast here to the androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void logoutAsksForTheDeviceIdConsentThenSignsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the secure ANDROID_ID to null, so the app finds no device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        // The optional fields are null; await() blocks until the registration request has
        // finished, before common data is loaded.
        AppComponents.from(app).khlRepository().register("out@example.org", "secret", "Anna", null,
                null, null, null, false, null).await();
        MainScreens.loadCommonData();
        // The third argument is 0 here, not the 2 used for the menu's opens.
        MainActivity activity = MainScreens.open(FragmentType.AUTHORIZATION,
                new AuthorizationArgs(R.string.settings_authorization_title, false, null), 0).get();
        // The button appears only after the screen has loaded, so the test waits for it before
        // clicking.
        await(() -> activity.findViewById(R.id.button_inside) != null);

        activity.findViewById(R.id.button_inside).performClick();
        // The positive button confirms logout; the idle after it lets the consent dialog be shown.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No device id: the consent prompt comes before the logout; declining it still signs out.
        assertTrue(texts(dialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.logout_device_id_message)));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // customer() reads common data again on each poll, so the wait ends once the sign-out has
        // been applied.
        await(() -> customer(activity) == null);
    }

    private static Customer customer(MainActivity activity) {
        return ((CommonData) AppComponents.from(activity).commonDataProvider().commonData(true)
                .toBlocking().first()).getCustomer();
    }
}
