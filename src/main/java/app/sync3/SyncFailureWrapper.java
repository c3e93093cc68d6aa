/*
 * A final subclass of BaseSyncException, and so also a SyncException, that adds no state.
 */
package app.sync3;

public final class SyncFailureWrapper extends BaseSyncException {

    public SyncFailureWrapper(int code, Long timestamp, String message, String detail) {
        super(code, timestamp, message, detail);
    }
}
