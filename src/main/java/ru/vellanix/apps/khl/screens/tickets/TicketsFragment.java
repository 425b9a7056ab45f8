/*
 * Shows a web page screen whose URL is read once in onCreate from the fragment arguments and
 * handed to the WebpageFragment base through the getUrl override, with the toolbar titled from the
 * tickets menu string.
 */
package ru.vellanix.apps.khl.screens.tickets;

import android.os.Bundle;
import android.view.View;

import ru.vellanix.apps.khl.R;
import arguments.ArgumentsUtils;
import ru.vellanix.apps.khl.screens.webpage.WebpageFragment;

public final class TicketsFragment extends WebpageFragment {

    private String mUrl;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and getArguments() must hold TicketsParameters, because
        // getUrl returns exactly what is read here.
        mUrl = ArgumentsUtils.fromBundle(getArguments(), TicketsParameters.class).getUrl();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.main_menu_tickets));
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }
}
