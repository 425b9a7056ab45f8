/*
 * Copies the text as a plain-text clip with no label; if the clipboard service can't be had,
 * nothing happens and no error is raised.
 */
package ru.vellanix.apps.khl.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts a text on the system clipboard.
 */
public final class ClipboardHelper {

    private ClipboardHelper() {
    }

    public static void copy(Context context, String text) {
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The new clip replaces whatever the primary clip held before.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
