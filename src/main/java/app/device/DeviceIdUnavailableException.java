package app.device;

/**
 * The device gives no id to read.
 */
public final class DeviceIdUnavailableException extends Exception {
}
