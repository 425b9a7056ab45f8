/*
 * Adds the update dialog only when no fragment with its tag exists yet and the repository reports
 * the screen should be shown.
 */
package ru.vellanix.apps.khl.screens.update;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import ru.vellanix.apps.khl.screens.update.model.UpdateScreenRepository;

public abstract class UpdateScreenLauncher {

    public static void showIfNeeded(final Context context, final FragmentManager fm) {
        final String tag = UpdateDialogFragment.TAG;
        // The tag check runs first, so an existing dialog skips the repository read.
        if (fm.findFragmentByTag(tag) == null && new UpdateScreenRepository(context).shouldShowScreen()) {
            new UpdateDialogFragment().show(fm, tag);
        }
    }
}
