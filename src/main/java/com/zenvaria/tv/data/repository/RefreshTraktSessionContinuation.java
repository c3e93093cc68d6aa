/*
 * Holds the resume value, label and one saved slot for TraktRepository.refreshTraktSession, and
 * calls that method again with itself as the continuation.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class RefreshTraktSessionContinuation extends BaseContinuationImpl {
    final TraktRepository owner;
    Object result;
    int label;
    Object saved0;

    public RefreshTraktSessionContinuation(TraktRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the sign bit keeps the resume point in the low bits, so label 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshTraktSession(this);
    }
}
