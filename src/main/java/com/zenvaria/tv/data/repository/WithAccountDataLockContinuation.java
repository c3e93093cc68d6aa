/*
 * Continuation for SessionRepository.withAccountDataLock with three object slots. invokeSuspend
 * stores the result, sets label's sign bit and calls withAccountDataLock again with this
 * continuation.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WithAccountDataLockContinuation extends ContinuationImpl {
    Object local0;
    Object local1;
    Object local2;
    int label;
    Object result;
    final SessionRepository owner;

    public WithAccountDataLockContinuation(SessionRepository sessionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.withAccountDataLock(null, this);
    }
}
