/*
 * Holds the suspension state of SessionRepository.refreshSession, meaning the resume value, a
 * label and two saved slots, and re-enters refreshSession when resumed.
 */
package com.zenvaria.tv.data.repository;

import basics.ResultBox;
import continuations.BaseContinuationImpl;
import intrinsics.CoroutineSingletons;

public final class RefreshSessionContinuation extends BaseContinuationImpl {
    final SessionRepository owner;
    Object result;
    int label;
    Object saved0;
    Object saved1;

    public RefreshSessionContinuation(SessionRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // refreshSession can return either the COROUTINE_SUSPENDED marker or a finished value.
        Object box = this.owner.refreshSession(this);
        // The marker is passed back unchanged so the caller keeps waiting; any finished value,
        // including null, is wrapped in a ResultBox before it is returned.
        if (box == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return box;
        }
        return new ResultBox(box);
    }
}
