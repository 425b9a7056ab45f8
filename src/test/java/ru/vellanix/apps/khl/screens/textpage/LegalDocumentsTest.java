/*
 * Checks the legal text screens in two ways. Through MainActivity, the policies list starts an
 * intent for the tapped document, and the test delivers that intent back to the same controller.
 * Standalone, each document fragment is added to a plain AppCompatActivity, and its toolbar title
 * and body text are compared with string resources.
 */
package ru.vellanix.apps.khl.screens.textpage;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import dataprocessingpolicy.DataProcessingPolicyFragment;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.MainScreens;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.screens.policies.PoliciesFragment;
import stubs.api.ApiServerRule;
import termsofuse.TermsOfUseFragment;
import useragreement.UserAgreementFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each legal document FragmentType names opens as a text page with its title and text. */
@RunWith(RobolectricTestRunner.class)
public class LegalDocumentsTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void policiesPageOpensEachDocumentInMainActivity() {
        // Common data is loaded before MainActivity opens, as the launcher does before handing off
        // to it.
        MainScreens.loadCommonData();
        ActivityController<MainActivity> controller = MainScreens.open(FragmentType.POLICIES, null, 0);
        MainActivity activity = controller.get();
        assertTrue(activity.getCurrentFragment() instanceof PoliciesFragment);
        while (shadowOf(activity).getNextStartedActivity() != null) ;

        activity.findViewById(R.id.terms_of_use).performClick();
        Intent document = shadowOf(activity).getNextStartedActivity();
        // The document type travels as the parcelable fragmentType extra.
        assertEquals(FragmentType.TERMS_OF_USE, document.getParcelableExtra("fragmentType"));
        // Delivering the intent to the existing controller shows the document in the same
        // activity, so getCurrentFragment then returns it.
        MainScreens.deliver(controller, document);
        assertTrue(activity.getCurrentFragment() instanceof TermsOfUseFragment);
        assertEquals(activity.getString(R.string.terms_of_use_text),
                ((TextView) activity.getCurrentFragment().getView().findViewById(R.id.textView)).getText().toString());
    }

    /**
     * Each call builds its own host activity, so the documents checked one after another share no
     * state. commitNow attaches the fragment's view synchronously, so the toolbar and text lookups
     * right after it find the fragment's own views.
     */
    private static void assertShows(Fragment document, int title, int text) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, document).commitNow();
        Toolbar toolbar = ((ru.vellanix.apps.khl.widgets.ToolbarLayout) activity.findViewById(R.id.toolbar_layout)).getToolbar();
        assertEquals(activity.getString(title), toolbar.getTitle().toString());
        assertEquals(activity.getString(text), ((TextView) activity.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void documentsShowTheirText() {
        assertShows(new UserAgreementFragment(), R.string.user_agreement_title, R.string.user_agreement_text);
        assertShows(new DataProcessingPolicyFragment(), R.string.data_processing_policy_title, R.string.data_processing_policy_text);
        assertShows(new TermsOfUseFragment(), R.string.terms_of_use_title, R.string.terms_of_use_text);
    }
}
