/*
 * Continuation state for ModeCollector.emit. invokeSuspend stores the resumed result and sets the
 * sign bit of label, then re-enters emit with a null value and itself.
 */
package app.home;

import kotlin.coroutines.Continuation;
import app.ui.auth.ModeCollector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ModeCollector this$0;

    public FlowCollectContinuation(ModeCollector modeCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = modeCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
