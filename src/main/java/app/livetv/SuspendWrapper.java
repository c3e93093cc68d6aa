/*
 * Holds the resume state for TrackingHttpClient.closeWithTimeout, storing the resumed value in
 * result and the resume point in label.
 */
package app.livetv;

public final class SuspendWrapper extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final TrackingHttpClient tracker;

    public SuspendWrapper(TrackingHttpClient tracker, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.tracker = tracker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks this call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        // Re-enters closeWithTimeout on the same tracker with 0L and this continuation.
        return this.tracker.closeWithTimeout(0L, this);
    }
}
