/*
 * Continuation for a suspended ModeCollector.emit call. On resume it stores the result, sets the
 * sign bit of label, and calls emit again with a null value and this same continuation.
 */
package app.ui.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {

    public final ModeCollector collector;

    public Object result;

    public int label;

    public ResumeContinuation(ModeCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
