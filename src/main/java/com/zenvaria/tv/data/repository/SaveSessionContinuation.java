/*
 * Holds the resume value and label for SessionRepository.saveSession and re-enters it with itself
 * as the continuation when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class SaveSessionContinuation extends BaseContinuationImpl {
    final SessionRepository owner;
    Object result;
    int label;

    public SaveSessionContinuation(SessionRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes null and 0L for the two parameters; only the sign bit of label was changed, so 2
        // becomes 0x80000002.
        return this.owner.saveSession(null, 0L, this);
    }
}
