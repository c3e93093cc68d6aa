package com.zenvaria.tv.data.repository;

import kotlin.Result;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Frame for AuthRepository.refreshSession, whose finished value is boxed here before it is
 * returned.
 */
public final class RefreshSessionContinuation extends BaseContinuationImpl {
    final AuthRepository owner;
    Object result;
    int label;
    Object saved0;
    Object saved1;

    public RefreshSessionContinuation(AuthRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object box = this.owner.refreshSession(this);
        // The suspend marker must be passed through unwrapped; only a completed value is wrapped
        // in Result for the caller.
        if (box == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return box;
        }
        return new Result(box);
    }
}
