/*
 * Opens a URL in a browser tab tinted with a color resolved from a theme attribute. Null or empty
 * URLs are ignored, and when no activity can handle the link, a short snackbar is shown instead.
 */
package ru.vellanix.apps.khl.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.material.snackbar.Snackbar;

import browser.BrowserTab;
import resources.ResourceUtils;

public abstract class ExternalLinkOpener {
    public static void open( String url,  Context context) {
        if (!TextUtils.isEmpty(url)) {
            try {
                launchUrl(url, context);
            } catch (ActivityNotFoundException e) {
                showNoBrowserMessage(context);
            }
        }
    }

    /**
     * Any ActivityNotFoundException raised by launch propagates to open, which handles it.
     */
    private static void launchUrl( String url,  Context context) {
        new BrowserTab.Builder()
            .setColor(ResourceUtils.resolveColor(context, 2130968878))
            .withDefaultStyle()
            .withDefaultBehavior()
            .build()
            .launch(context, Uri.parse(url));
    }

    private static void showNoBrowserMessage( Context context) {
        // The snackbar needs an activity window to anchor to, so when the context does not lead to
        // an activity, nothing is shown.
        Activity activity = AppUtils.findActivity(context);
        if (activity != null) {
           Snackbar.make(activity.getWindow().getDecorView(), 2131886154, Snackbar.LENGTH_SHORT)
                .show();
        }
    }
}
