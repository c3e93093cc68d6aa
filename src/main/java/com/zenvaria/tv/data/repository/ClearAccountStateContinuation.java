/*
 * Keeps the suspended state of SessionRepository's clearAccountState, with objects saved between
 * steps in L$0 and L$1; each resume stores the result and re-enters the method through its access$
 * bridge with this frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearAccountStateContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final SessionRepository this$0;

    public ClearAccountStateContinuation(SessionRepository sessionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SessionRepository.access$clearAccountState(this.this$0, this);
    }
}
