/*
 * Keeps the suspended state of SessionRepository.fetchSessionToken and, on resume, wraps a
 * finished result in vf.o_2 before returning it.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchSessionTokenContinuation extends ContinuationImpl {
    int label;
    Object result;
    final SessionRepository this$0;

    public FetchSessionTokenContinuation(SessionRepository sessionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object fetchSessionToken = this.this$0.fetchSessionToken(this);
        // COROUTINE_SUSPENDED is returned without wrapping, because it means the call is still
        // pending and carries no value yet.
        if (fetchSessionToken == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchSessionToken;
        }
        return new vf.o_2(fetchSessionToken);
    }
}
