/*
 * Stores two strings in the app's private preferences file: the device id, which is null until
 * setId is called, and an installation key. getInstallationKey creates that key as a random UUID
 * on first request and returns it unchanged after that.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import device.DeviceIdSource;

/**
 * Keeps the device id the user agreed to share, and a random key made once per installation.
 */
public final class DeviceIdStorage implements DeviceIdSource {

    private static final String PREFS_NAME = "DeviceIdStorage";
    private static final String KEY_ID = "device_id";
    private static final String KEY_INSTALLATION = "installation_key";

    private final SharedPreferences prefs;

    public DeviceIdStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getId() {
        return prefs.getString(KEY_ID, null);
    }

    public void setId(String id) {
        prefs.edit().putString(KEY_ID, id).apply();
    }

    /**
     * Synchronized so two first callers cannot each create a different key; apply() updates the
     * in-memory values at once, so the next read already sees the new key.
     */
    public synchronized String getInstallationKey() {
        String key = prefs.getString(KEY_INSTALLATION, null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALLATION, key).apply();
        }
        return key;
    }
}
