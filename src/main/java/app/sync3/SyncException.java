/*
 * An IllegalStateException that carries a numeric code, a detail string and a nullable Long
 * timestamp alongside the message. BaseSyncException, ServerSyncException and SyncFailure extend
 * it.
 */
package app.sync3;

public class SyncException extends IllegalStateException {
    public final int code;
    public final String detail;
    public final Long timestamp;

    public SyncException(int code, Long timestamp, String message, String detail) {
        super(message);
        this.code = code;
        this.detail = detail;
        this.timestamp = timestamp;
    }
}
