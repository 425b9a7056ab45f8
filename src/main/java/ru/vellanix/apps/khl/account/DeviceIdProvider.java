package ru.vellanix.apps.khl.account;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import app.device.DeviceIdUnavailableException;

/**
 * The id this device is known by to the server: derived from the system's device id and the
 * installation key, so it stays the same for one installation.
 */
public final class DeviceIdProvider {

    private DeviceIdProvider() {
    }

    public static String getDeviceId(Context context, String installationKey) throws DeviceIdUnavailableException {
        final String systemId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(systemId)) {
            throw new DeviceIdUnavailableException();
        }
        final byte[] name = (systemId + ":" + installationKey).getBytes(StandardCharsets.UTF_8);
        return UUID.nameUUIDFromBytes(name).toString();
    }
}
