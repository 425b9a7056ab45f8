/*
 * Tests the sign-in step of SetupActivity's wizard: e-mail and password, VK, Yandex, and the
 * registration form it opens. Each test first registers an account straight over HTTP. It then
 * builds SetupActivity, moves it on with a PrivacyPolicyFragment and waits until the
 * AuthorizationFragment shows. step() reads whichever fragment fills the container, and customer()
 * reads the signed-in customer from common data, which is null while nobody is signed in. VK and
 * Yandex sign-ins end when the intent SignInService builds is given back as the result of the
 * request the activity started.
 */
package ru.vellanix.apps.khl.screens.auth;

import static ru.vellanix.apps.khl.MainScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.vk.api.sdk.internal.VKInitProvider;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import di.AppComponents;
import fenritra.FenriTraFragment;
import registration.RegistrationFragment;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.TestKhlApplication;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.screens.start.privacypolicy.PrivacyPolicyFragment;
import stubs.api.ApiServerRule;
import stubs.signin.SignInService;

/**
 * The sign-in step of the setup wizard against the API stand-in, with e-mail and
 * password, through VK and Yandex (their SDKs answered by the sign-in stand-in), and the
 * registration form it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class)
public class SignInTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    /**
     * The form is URL-encoded, so %40 is the @ of the e-mail address. The e-mail and password are
     * the ones the first test later types in.
     */
    private static void registerElsewhere() throws Exception {
        // An account made from another device; this device is not signed in.
        post("api/mhl_mobile/register.json", "deviceid=other&email=fan%40example.org&password=secret&name=Ivan");
    }

    /**
     * The path is appended directly to the api.url property, so that property must end with a
     * slash.
     */
    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.url") + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response is what sends the request. For an error status HttpURLConnection
        // throws an IOException here, which fails the test.
        c.getInputStream().close();
    }

    private SetupActivity activity;


    /**
     * Null until some fragment has been put in the container.
     */
    private Fragment step() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * toBlocking().first() waits for the first value, so each call reads the customer from common
     * data at that moment.
     */
    private Customer customer() {
        return ((CommonData) AppComponents.from(activity).commonDataProvider().commonData(true)
                .toBlocking().first()).getCustomer();
    }

    private void openSignInStep() throws Exception {
        registerElsewhere();
        // What the VK SDK's provider (in the manifest) does when the app's process starts; the test host starts no providers.
        Robolectric.setupContentProvider(VKInitProvider.class);
        // setup() runs the full lifecycle before the wizard is moved on. The await below requires
        // the wizard to end on the authorization step.
        activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        activity.navigateNext(new PrivacyPolicyFragment());
        // Waits for both the fragment and its button, since a fragment can be in the manager
        // before its view exists.
        await(() -> step() instanceof AuthorizationFragment && activity.findViewById(R.id.ok_button) != null);
    }

    @Test
    public void signsInWithEmailAndPasswordAndAWrongPasswordIsShown() throws Exception {
        openSignInStep();
        EditText email = activity.findViewById(R.id.user_edit_text);
        EditText password = activity.findViewById(R.id.contact_edit_text);
        email.setText("fan@example.org");
        password.setText("wrong");
        activity.findViewById(R.id.ok_button).performClick();
        TextView reason = activity.findViewById(R.id.reason);
        // The request runs off the main thread, so the reason only shows after await has pumped
        // the looper for a while.
        await(() -> reason.getVisibility() == View.VISIBLE);
        assertTrue(reason.getText().toString().contains("Wrong e-mail or password"));
        // A rejected password must leave nobody signed in.
        assertNull(customer());

        // The same fields are reused: only the password changes, and the wizard must then move on
        // to FenriTraFragment.
        password.setText("secret");
        activity.findViewById(R.id.ok_button).performClick();
        await(() -> step() instanceof FenriTraFragment);
        assertEquals("fan@example.org", customer().getEmail());
    }

    @Test
    public void signsInThroughVk() throws Exception {
        openSignInStep();
        // The click must start an activity for a result, which the next lines take and answer.
        activity.findViewById(R.id.edit_toolbar_root).performClick();
        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        // getNextStartedActivityForResult consumes the start, so the same request intent is passed
        // back with the result.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // receiveResult gives the activity an OK result carrying the token, user id and e-mail
        // built by SignInService, as if the SDK's own screen had returned.
        shadow.receiveResult(request, Activity.RESULT_OK, SignInService.vkAnswer("vk-token-1", 101, "vk@example.org"));
        await(() -> step() instanceof FenriTraFragment);
        // The customer saved after the exchange records the provider as "vkontakte".
        assertEquals("vkontakte", customer().getProvider());
    }

    @Test
    public void signsInThroughYandex() throws Exception {
        openSignInStep();
        activity.findViewById(R.id.new_toolbar_root).performClick();
        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // Same path as VK, but the Yandex answer carries only a token.
        shadow.receiveResult(request, Activity.RESULT_OK, SignInService.yandexAnswer("ya-token-1"));
        await(() -> step() instanceof FenriTraFragment);
        assertEquals("yandex", customer().getProvider());
    }

    @Test
    public void registersWithTheFormsChecksOnBadInput() throws Exception {
        openSignInStep();
        // Clicking the caption view must put the RegistrationFragment in the container.
        activity.findViewById(R.id.caption).performClick();
        await(() -> step() instanceof RegistrationFragment);
        EditText name = activity.findViewById(R.id.secondInput);
        EditText email = activity.findViewById(R.id.firstInput);
        EditText password = activity.findViewById(R.id.fourthInput);
        TextView error = activity.findViewById(R.id.thirdLabel);

        email.setText("new@example.org");
        password.setText("pass1");
        // With no name entered, the click must show the error label at once, with no need to pump
        // the looper.
        activity.findViewById(R.id.secondButton).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());

        name.setText("Oleg");
        email.setText("not-an-email");
        activity.findViewById(R.id.secondButton).performClick();
        // The error text must be the error string formatted with the wrong-e-mail message, and no
        // customer may be saved.
        assertEquals(activity.getString(R.string.error, activity.getString(R.string.email_wrong)),
                error.getText().toString());
        assertNull(customer());

        email.setText("new@example.org");
        activity.findViewById(R.id.secondButton).performClick();
        // A visible buttonLayout marks the end of a successful registration; only then is the
        // customer read back with the e-mail and name typed in.
        await(() -> activity.findViewById(R.id.buttonLayout).getVisibility() == View.VISIBLE);
        assertEquals("new@example.org", customer().getEmail());
        assertEquals("Oleg", customer().getName());
    }
}
