package app.assign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Answers AssignDeviceIdContract when the system gives no device id: assigns one made from the
 * installation keys it is handed, so it stays the same for the installation, and returns it at once
 * (the user agreed before it was asked for).
 */
public final class AssignDeviceIdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] keys = getIntent().getStringArrayExtra(AssignDeviceIdContract.EXTRA_KEYS);
        final String deviceId = UUID.nameUUIDFromBytes(TextUtils.join(":", keys).getBytes(StandardCharsets.UTF_8))
                .toString();
        setResult(RESULT_OK, new Intent().putExtra(AssignDeviceIdContract.EXTRA_DEVICE_ID, deviceId));
        finish();
    }
}
