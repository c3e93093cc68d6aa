package app.cast;

/**
 * Each callback receives the udn string of the affected device.
 */
public interface DlnaLogger {
    void onStart(String udn);

    void onStop(String udn);

    void onDeviceAdded(String udn);

    void onDeviceRemoved(String udn);
}
