/*
 * Checks the profile fragment end to end against the class-wide ApiServerRule server. An account
 * is first registered through the repository, then the fragment is added to a bare
 * AppCompatActivity and the test waits for the form to fill from that account. An empty first name
 * must be refused on the form with a caption. A new first name must then reach the server, which
 * the test confirms by polling common data until the customer carries it, while the last name and
 * gender stay as registered.
 */
package ru.vellanix.apps.khl.screens.profile;

import static ru.vellanix.apps.khl.MainScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import di.AppComponents;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.model.Gender;
import stubs.api.ApiServerRule;

/**
 * The profile form loads the signed-in account from the API stand-in, checks the fields
 * and saves the edits to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();


    @Test
    public void editsAreCheckedAndSavedToTheServer() throws Exception {
        // A plain AppCompatActivity is enough to host the fragment; no app screen is needed.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // await blocks until registration completes, so the account exists before the fragment
        // asks for it.
        AppComponents.from(activity).khlRepository().register("fan@example.org", "secret", "Ivan", "Petrov",
                "79001234567", Gender.MALE, null, true, null).await();

        // commitNow attaches the fragment synchronously, so its views can be looked up on the very
        // next lines.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ProfileFragment()).commitNow();
        EditText firstName = activity.findViewById(R.id.password_field);
        EditText lastName = activity.findViewById(R.id.name_field);
        TextView caption = activity.findViewById(R.id.caption_text);
        // The fields fill asynchronously once the profile loads, so the first name is polled and
        // the last name is then checked only once.
        await(() -> "Ivan".equals(firstName.getText().toString()));
        assertEquals("Petrov", lastName.getText().toString());

        // An empty first name is refused on the form; nothing goes to the server.
        firstName.setText("");
        activity.findViewById(R.id.submit_button).performClick();
        // Idling the main looper runs any work the click posted before the caption is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, caption.getVisibility());
        assertEquals(activity.getString(R.string.error_required_first_name), caption.getText().toString());

        firstName.setText("Pyotr");
        activity.findViewById(R.id.submit_button).performClick();
        // The save is asynchronous, so common data is requested again on each poll until the
        // customer name it returns is the new one.
        await(() -> {
            CommonData data = (CommonData) AppComponents.from(activity).commonDataProvider()
                    .commonData(true).toBlocking().first();
            return "Pyotr".equals(data.getCustomer().getName());
        });
        // Once the new name has arrived, commonData(false) reads the customer once more to confirm
        // that the save left the last name and gender as they were registered.
        Customer saved = ((CommonData) AppComponents.from(activity).commonDataProvider()
                .commonData(false).toBlocking().first()).getCustomer();
        assertEquals("Petrov", saved.getLastName());
        assertEquals(Gender.MALE, saved.getGender());
    }
}
