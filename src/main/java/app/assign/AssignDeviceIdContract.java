package app.assign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Asks for a device id to be assigned to the given installation keys. The app's AssignDeviceIdActivity
 * answers, with RESULT_OK and the id in EXTRA_DEVICE_ID; anything else is a failure.
 */
public final class AssignDeviceIdContract extends ActivityResultContract<String[], AssignResult> {

    public static final String ACTION_ASSIGN_DEVICE_ID = "ru.vellanix.apps.khl.ASSIGN_DEVICE_ID";
    public static final String EXTRA_KEYS = "keys";
    public static final String EXTRA_DEVICE_ID = "device_id";

    @Override
    public Intent createIntent(Context context, String[] keys) {
        return new Intent(ACTION_ASSIGN_DEVICE_ID).setPackage(context.getPackageName()).putExtra(EXTRA_KEYS, keys);
    }

    @Override
    public AssignResult parseResult(int resultCode, Intent intent) {
        final String deviceId = intent == null ? null : intent.getStringExtra(EXTRA_DEVICE_ID);
        final boolean success = resultCode == Activity.RESULT_OK && deviceId != null;
        return new AssignResult(success, deviceId);
    }
}
