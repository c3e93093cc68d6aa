package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * Suspension frame for AuthRepository.saveSession; it needs only label and result, with no
 * saved locals.
 */
public final class SaveSessionContinuation extends BaseContinuationImpl {
    final AuthRepository owner;
    Object result;
    int label;

    public SaveSessionContinuation(AuthRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit makes saveSession treat this as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveSession(null, 0L, this);
    }
}
