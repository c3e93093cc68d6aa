/*
 * Resume point for SessionRepository.signInPrimeHub: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label and calls signInPrimeHub again with this object as
 * continuation.
 */
package com.zenvaria.tv.data.repository;

import continuations.ContinuationImpl;
import core.ResultBox;
import intrinsics.CoroutineSingletons;

public final class SignInPrimeHubContinuation extends ContinuationImpl {
    Object objectState3;
    Object objectState2;
    Object objectState1;
    Object objectState0;
    Object result;
    int label;

    final SessionRepository this$0;

    public SignInPrimeHubContinuation(SessionRepository sessionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.signInPrimeHub(null, null, this);
        // The suspension marker is returned unchanged so the caller still sees a suspension; any
        // finished value is wrapped in a ResultBox before it is handed back.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ResultBox(outcome);
    }
}
