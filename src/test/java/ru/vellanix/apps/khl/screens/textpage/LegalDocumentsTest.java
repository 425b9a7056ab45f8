package ru.vellanix.apps.khl.screens.textpage;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dataprocessingpolicy.DataProcessingPolicyFragment;
import ru.vellanix.apps.khl.R;
import termsofuse.TermsOfUseFragment;
import useragreement.UserAgreementFragment;

import static org.junit.Assert.assertEquals;

/** Job 32: each legal document FragmentType names opens as a text page with its title and text. */
@RunWith(RobolectricTestRunner.class)
public class LegalDocumentsTest {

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
