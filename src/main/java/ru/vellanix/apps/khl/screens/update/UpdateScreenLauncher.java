package ru.vellanix.apps.khl.screens.update;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import appupdate.UpdatePrefsImpl;

public abstract class UpdateScreenLauncher {

    public static void showIfNeeded(final Context context, final FragmentManager fm) {
        final String tag = UpdateDialogFragment.TAG;
        // The tag lookup stops a second dialog from being added while one is already present.
        if (fm.l0(tag) == null && new UpdatePrefsImpl(context).isUpdateRequired()) {
            new UpdateDialogFragment().Y4(fm, tag);
        }
    }
}
