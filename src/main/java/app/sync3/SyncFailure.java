/*
 * A final SyncException subclass that passes its four values straight through.
 */
package app.sync3;

public final class SyncFailure extends SyncException {

    public SyncFailure(int code, Long timestamp, String message, String detail) {
        super(code, timestamp, message, detail);
    }
}
