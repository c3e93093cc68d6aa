/*
 * Holds the resume state of IdentityMappingCollector.emit, meaning the resume value, a label and
 * one saved slot, and calls emit again with a null value and itself.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;
import coroutines.Continuation;

public final class IdentityEmitContinuation extends BaseContinuationImpl {
    final IdentityMappingCollector owner;
    Object result;
    int label;
    Object saved0;

    /**
     * Takes the general coroutines.Continuation type instead of BaseContinuationImpl, so any
     * continuation can be passed as the parent.
     */
    public IdentityEmitContinuation(IdentityMappingCollector owner, Continuation continuation) {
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
