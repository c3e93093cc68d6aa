package app.cast;

/**
 * Each callback receives a finished message about the cast (a device refusing a command, a
 * session opening or ending, a failed scan).
 */
public interface DlnaLogger {
    void onStart(String message);

    void onStop(String message);

    void onDeviceAdded(String message);

    void onDeviceRemoved(String message);
}
