/*
 * Opens the system share chooser from the given activity, offering the text as a plain-text share.
 */
package ru.vellanix.apps.khl.utils;

import android.app.Activity;

import androidx.core.app.ShareCompat;

public abstract class ShareUtils {
    public static void shareText( Activity activity,  String text) {
        new ShareCompat.IntentBuilder(activity)
            .setType("text/plain")
            .setText(text)
            .startChooser();
    }
}
