/*
 * Adds a device id to an event parameter map after removing any newline characters from it.
 */
package app.analytics;

import java.util.Map;

import device.DeviceIdSource;

abstract class EventUtils {
    public static String sanitizeId(String id) {
        return stripNewlines(id);
    }

    public static void putDeviceId(Map<String, Object> map, DeviceIdSource deviceIdSource) {
        String id = deviceIdSource.getId();
        // A null id leaves the map unchanged, so the device_id key is absent rather than present
        // with a null value.
        if (id != null) {
            map.put("device_id", sanitizeId(id));
        }
    }

    private static String stripNewlines(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\n", "");
    }
}
