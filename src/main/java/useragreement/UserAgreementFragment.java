/*
 * Fills a text page with the user agreement: its title, header and body from string resources.
 */
package useragreement;

import android.os.Bundle;
import android.view.View;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.textpage.TextpageFragment;

/**
 * The user agreement document, shown as a text page.
 */
public final class UserAgreementFragment extends TextpageFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.user_agreement_title));
        // The body is read with getText so styled spans in the resource survive, unlike with
        // getString.
        setHeaderAndText(getString(R.string.user_agreement_header), getText(R.string.user_agreement_text));
    }
}
