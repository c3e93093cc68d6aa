/*
 * A final SyncException subclass that adds nothing and passes all four values straight up.
 */
package app.sync3;

public final class ServerSyncException extends SyncException {
    public ServerSyncException(int code, Long timestamp, String message, String detail) {
        super(code, timestamp, message, detail);
    }
}
