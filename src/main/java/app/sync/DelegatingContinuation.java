/*
 * Resumes ResolutionQuality.resolve. invokeSuspend stores the incoming result, sets the sign bit
 * of state without touching its other bits, and calls resolve with null and itself.
 */
package app.sync;

import app.coroutine.context.Continuation;
import cg.ContinuationImpl;
import quality.ResolutionQuality;

public final class DelegatingContinuation extends ContinuationImpl {
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ResolutionQuality.resolve(null, this);
    }

    public DelegatingContinuation(Continuation continuation) {
        super(continuation);
    }
}
