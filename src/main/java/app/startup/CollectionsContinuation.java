/*
 * Keeps the resume value and label for a suspended ModeCollector.emit call, and re-enters emit
 * with null and itself when invokeSuspend runs.
 */
package app.startup;

import app.ui.auth.ModeCollector;

public final class CollectionsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object repository$result;
    public int repository$label;

    public CollectionsContinuation(ModeCollector collector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.repository = collector;
    }

    @Override
    public final Object invokeSuspend(Object p) {
        this.repository$result = p;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, so a label of 1 becomes 0x80000001.
        this.repository$label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }

    public final ModeCollector repository;

}
