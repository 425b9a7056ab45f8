/*
 * Opens an email chooser addressed to support, filled in with a subject and a body of diagnostic
 * details. sendMessageToSupport builds the intent through getEmailIntent, which takes its text
 * from getMessage.
 */
package ru.vellanix.apps.khl.helpers.techsupport;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import di.AppComponents;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.utils.Utils;

public final class TechSupportHelper {

    /**
     * Throws, so this static-only class cannot be instantiated.
     */
    private TechSupportHelper() {
        throw new Impossibru();
    }

    private static String getMessage(Context context) {

        String deviceId = AppComponents.from(context).deviceIdStorage().getId();

        String ip = CommonDataStorage.getCachedCommonData().getRemoteIp();

        // The body holds a localized header, a fixed app version line, the manufacturer, model and
        // Android release, the device id, and the cached remote IP.
        return "" + context.getResources().getString(R.string.service_information) + "\n" +
                " app version: 2.1.12 (202211251)" + "\n" +
                Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")" + "\n" +
                deviceId + "\n" + ip;
    }

    private static Intent getEmailIntent(Context context) {

        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that declare this mail MIME type.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, Utils.toArray("support@helpdesk.example"));
        i.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.send_email_subject));
        i.putExtra(Intent.EXTRA_TEXT, getMessage(context));

        return i;
    }

    public static void sendMessageToSupport(Context context) {

        Intent intent = getEmailIntent(context);

        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_email_via)));

        } catch (ActivityNotFoundException e) {

            // If no app can handle the intent, the user sees a short toast instead of a crash.
            Toast.makeText(context, context.getString(R.string.no_email_apps), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // other failures are ignored
        }
    }
}
