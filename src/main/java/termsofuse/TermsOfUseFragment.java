/*
 * Fills a text page with the terms of use: its title, header and body from string resources.
 */
package termsofuse;

import android.os.Bundle;
import android.view.View;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.textpage.TextpageFragment;

/**
 * The terms of use document, shown as a text page.
 */
public final class TermsOfUseFragment extends TextpageFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.terms_of_use_title));
        // getText keeps any styling spans in the body resource, which getString would drop.
        setHeaderAndText(getString(R.string.terms_of_use_header), getText(R.string.terms_of_use_text));
    }
}
