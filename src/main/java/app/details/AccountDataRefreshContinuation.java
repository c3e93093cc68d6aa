/*
 * Holds the saved state of PlaylistUpdateFunction.collectState in L$0, L$1, label and result, with
 * the owning function kept in this$0.
 */
package app.details;

import app.coroutine.context.Continuation;
import cg.ContinuationImpl;

public final class AccountDataRefreshContinuation extends ContinuationImpl {
    public PlaylistUpdateFunction L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final PlaylistUpdateFunction this$0;

    public AccountDataRefreshContinuation(PlaylistUpdateFunction function, Continuation completion) {
        super(completion);
        this.this$0 = function;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On resume, stores the result, sets the sign bit of label, and calls collectState again
        // with null and this continuation.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collectState(null, this);
    }
}
