/*
 * Holds the state of PlaybackUtils.awaitSourceReady across suspension, including a reference, a
 * callback and a start time, and re-enters that method on resume.
 */
package app.playback2;

import java.util.concurrent.atomic.AtomicReference;

public final class TwoArgContinuation extends cg.ContinuationImpl {
    public AtomicReference reference;
    public lg.Function0 onReady;
    public long waitStartMs;
    public Object result;
    public int label;

    public TwoArgContinuation(app.coroutine.context.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume of the saved frame.
        this.label |= Integer.MIN_VALUE;
        return PlaybackUtils.awaitSourceReady(null, null, this);
    }
}
