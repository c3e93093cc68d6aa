/*
 * Holds the suspension state of SessionRepository.restoreSession: a saved long, four saved objects
 * and a saved boolean next to the resume value and label.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class RestoreSessionContinuation extends BaseContinuationImpl {
    final SessionRepository owner;
    Object result;
    int label;
    long savedLong0;
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    boolean savedBoolean0;

    public RestoreSessionContinuation(SessionRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes false, null, 0L and null for the four parameters; after the sign bit is set, only
        // this frame links the call to its earlier state.
        return this.owner.restoreSession(false, null, 0L, null, this);
    }
}
