/*
 * Signals an unrecognized device as a SyncException with status 404 and a fixed code string, and
 * keeps the caller's numeric code and detail in separate fields.
 */
package app.sync3;

public final class DeviceNotRecognizedError extends SyncException {

    public final Integer code;

    public final String detail;

    public DeviceNotRecognizedError(Integer code, String message, String detail) {
        super(404, null, message, "device_not_recognized");
        this.code = code;
        this.detail = detail;
    }
}
