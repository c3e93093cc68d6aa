/*
 * Suspension frame for HeroActions.onWatchStateChanged that holds only the result and the resume
 * label; resuming re-enters that method with this object as its continuation.
 */
package app.home;

import app.coroutine.context.d_2;
import cg.c_2;

public final class CompleteContinuation extends c_2 {
    public Object result;
    public int label;
    public final HeroActions this$0;

    public CompleteContinuation(HeroActions heroActions, d_2 continuation) {
        super(continuation);
        this.this$0 = heroActions;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onWatchStateChanged(null, this);
    }
}
