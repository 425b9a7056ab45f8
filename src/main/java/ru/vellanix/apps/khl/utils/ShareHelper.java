/*
 * Opens the system share chooser for plain text through ShareCompat; the class holds only static
 * helpers, and its private constructor throws so it cannot be instantiated.
 */
package ru.vellanix.apps.khl.utils;

import android.app.Activity;

import androidx.core.app.ShareCompat;

public final class ShareHelper {

    private static final String MIME_TEXT_PLAIN = "text/plain";

    private ShareHelper() {
        throw new Impossibru();
    }

    public static void shareText(Activity context, String text) {
        ShareCompat.IntentBuilder
                .from(context)
                .setType(MIME_TEXT_PLAIN)
                .setText(text)
                .startChooser();
    }

}
