/*
 * Suspension record for ModeCollector.emit that keeps the collector, a label and the last resumed
 * result.
 */
package app.home;

import app.ui.auth.ModeCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final ModeCollector collector;
    public int label;
    public Object result;

    public FetchContinuation(ModeCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        label |= Integer.MIN_VALUE;
        // emit is re-entered with a null first argument and this record, which carries the stored
        // result and the marked label.
        return collector.emit(null, this);
    }
}
