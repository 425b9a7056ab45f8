/*
 * Shows a web page whose address comes from the fragment arguments, under the about-team title
 * string.
 */
package ru.vellanix.apps.khl.screens.aboutteam;

import android.os.Bundle;
import android.view.View;

import ru.vellanix.apps.khl.R;
import arguments.ArgumentsUtils;
import ru.vellanix.apps.khl.screens.webpage.WebpageFragment;

public final class AboutTeamFragment extends WebpageFragment {

    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before any view exists, from the AboutTeamParameters stored in the
        // arguments; getUrl simply returns this field.
        mUrl = ArgumentsUtils.fromBundle(getArguments(), AboutTeamParameters.class).getUrl();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.main_menu_about_team));
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }
}
