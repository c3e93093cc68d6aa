package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption frame for HeroActions' onWatchStateChanged; nothing else is spilled.
 */
public final class CompleteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HeroActions this$0;

    public CompleteContinuation(HeroActions heroActions, Continuation continuation) {
        super(continuation);
        this.this$0 = heroActions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume for the callee.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onWatchStateChanged(null, this);
    }
}
