/*
 * Opens a URL in a Custom Tab whose toolbar takes the theme's primary colour and which has a share
 * item and a hiding URL bar. When no app can handle the intent, it shows a short Snackbar instead,
 * and only if the context leads to an activity.
 */
package ru.vellanix.apps.khl.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.android.material.snackbar.Snackbar;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

public final class OpenUrlHelper {

    public static void open(final String url, final Context context) {
        // Null or empty URLs do nothing at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // Custom Tabs
            openCustomTabs(url, context);
        } catch (final ActivityNotFoundException ignore) {
            // Reached when no installed activity can handle the Custom Tabs intent.
            showNoBrowser(context);
        }
    }

    private static void openCustomTabs(final String url, final Context context) {
        // The colour is resolved from the given context's theme, so it follows that screen's
        // colorPrimary.
        final int color = ResourceUtils.resolveColor(context, R.attr.colorPrimary);
        final CustomTabsIntent intent = new CustomTabsIntent.Builder()
                .setToolbarColor(color)
                .addDefaultShareMenuItem()
                .enableUrlBarHiding()
                .build();

        intent.launchUrl(context, Uri.parse(url));
    }

    private static void showNoBrowser(final Context context) {
        final Activity activity = Utils.getActivity(context);

        // When Utils.getActivity yields no activity for this context, the failure passes without
        // any message.
        if (activity != null) {
            final View root = activity.getWindow().getDecorView();
            Snackbar.make(root, R.string.can_not_open_url, Snackbar.LENGTH_SHORT).show();
        }
    }
}
