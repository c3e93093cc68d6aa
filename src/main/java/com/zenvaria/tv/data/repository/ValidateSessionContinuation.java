/*
 * Holds the suspension state of SessionRepository.validateSession: four saved objects and a saved
 * boolean next to the resume value and label.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class ValidateSessionContinuation extends BaseContinuationImpl {
    final SessionRepository owner;
    Object result;
    int label;
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    boolean savedBoolean0;

    public ValidateSessionContinuation(SessionRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The boolean parameter is passed as false, and setting the sign bit above leaves the
        // resume point in the low bits.
        return this.owner.validateSession(false, this);
    }
}
