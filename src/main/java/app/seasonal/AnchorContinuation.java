/*
 * Resumes a suspended emit on ModeCollector by storing the resumed value and re-entering emit with
 * itself as the continuation.
 */
package app.seasonal;

import kotlin.coroutines.Continuation;
import app.ui.auth.ModeCollector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AnchorContinuation extends ContinuationImpl {
    public final ModeCollector collector;
    public Object result;
    public int label;

    public AnchorContinuation(ModeCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label follows the Kotlin state-machine convention, so emit can
        // tell this resumed call apart from a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
