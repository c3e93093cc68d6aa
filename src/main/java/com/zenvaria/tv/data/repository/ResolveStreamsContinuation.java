/*
 * Holds the resume value and label for StreamRepository.resolveStreams and re-enters that static
 * method when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class ResolveStreamsContinuation extends BaseContinuationImpl {
    final StreamRepository owner;
    Object result;
    int label;

    public ResolveStreamsContinuation(StreamRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The static method takes owner first and fifteen further parameters, which are passed as
        // null, 0, 0L or false, with this frame last.
        return StreamRepository.resolveStreams(this.owner, null, null, 0L, false, null, 0, 0, null, null, null, null, null, null, null, null, this);
    }
}
