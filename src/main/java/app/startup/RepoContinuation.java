/*
 * Resume state for ModeCollector.emit: invokeSuspend saves the value, marks the label, and calls
 * emit again with null and this continuation.
 */
package app.startup;

import app.ui.auth.ModeCollector;

public final class RepoContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object repository$result;
    public int repository$label;

    public RepoContinuation(ModeCollector collector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.repository = collector;
    }

    @Override
    public final Object invokeSuspend(Object p) {
        this.repository$result = p;
        // The OR keeps the low bits, so a label of 3 becomes 0x80000003.
        this.repository$label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }

    public final ModeCollector repository;

}
