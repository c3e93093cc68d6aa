/*
 * A SyncException subclass that passes its code, timestamp, message and detail straight up.
 */
package app.sync3;

public class BaseSyncException extends SyncException {

    public BaseSyncException(int code, Long timestamp, String message, String detail) {
        super(code, timestamp, message, detail);
    }
}
