package device;

/**
 * The id this device is known by to the API (the deviceid parameter).
 */
public interface DeviceIdSource {
    String getId();
}
