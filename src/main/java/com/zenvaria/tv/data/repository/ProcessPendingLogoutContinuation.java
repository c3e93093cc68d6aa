/*
 * Resume point for SessionRepository.processPendingLogout: invokeSuspend records the resumed value
 * in result, sets the sign bit of label and calls processPendingLogout again with this object,
 * which carries three object fields and a long.
 */
package com.zenvaria.tv.data.repository;

import continuations.ContinuationImpl;

public final class ProcessPendingLogoutContinuation extends ContinuationImpl {
    Object objectState0;
    long longState0;
    Object objectState1;
    Object objectState2;
    Object result;
    int label;

    final SessionRepository this$0;

    public ProcessPendingLogoutContinuation(SessionRepository sessionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.processPendingLogout(this);
    }
}
