/*
 * Suspension frame for ModeCollector.emit. It records the resume result, sets the label's sign bit
 * to mark the frame as resumed, and calls emit again with itself.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.ui.auth.ModeCollector;

public final class StoreContinuation extends ContinuationImpl {
    public final ModeCollector owner;
    public Object result;
    public int label;

    public StoreContinuation(final ModeCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
