/*
 * Holds the suspended state of ModeCollector.emit. On resume it stores the result and calls emit
 * on the owning collector again, with a null value and this continuation.
 */
package app.home;

import app.ui.auth.ModeCollector;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final ModeCollector this$0;

    public ResultContinuation(final ModeCollector this$0, final kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering the suspend function.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
