/*
 * Holds the resume state of MappedFlowCollector.emit, meaning the resume value, a label and one
 * saved slot, and calls emit again with a null value and itself.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;
import coroutines.Continuation;

public final class MappedEmitContinuation extends BaseContinuationImpl {
    final MappedFlowCollector owner;
    Object result;
    int label;
    Object saved0;

    /**
     * The parent is typed as the general coroutines.Continuation, not BaseContinuationImpl, so any
     * continuation may be passed.
     */
    public MappedEmitContinuation(MappedFlowCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
