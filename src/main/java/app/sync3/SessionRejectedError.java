/*
 * A SyncException carrying the caller's status, the fixed code "session_rejected", and an extra
 * detail string.
 */
package app.sync3;

public final class SessionRejectedError extends SyncException {

    public final String detail;

    public SessionRejectedError(String message, int status, String detail) {
        super(status, null, message, "session_rejected");
        this.detail = detail;
    }
}
