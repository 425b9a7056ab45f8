/*
 * Fills the shared text-page screen with the data processing policy's title, header and body from
 * string resources.
 */
package dataprocessingpolicy;

import android.os.Bundle;
import android.view.View;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.textpage.TextpageFragment;

/**
 * The data processing policy document, shown as a text page.
 */
public final class DataProcessingPolicyFragment extends TextpageFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.data_processing_policy_title));
        // getText keeps the body resource's styling spans; the header is read as a plain string.
        setHeaderAndText(getString(R.string.data_processing_policy_header), getText(R.string.data_processing_policy_text));
    }
}
