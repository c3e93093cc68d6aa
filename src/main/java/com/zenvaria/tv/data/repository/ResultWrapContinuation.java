/*
 * Keeps the paused state of SessionRepository.fetchSessionTokenWithTimeout and, on resume, hands
 * back its outcome wrapped in vf.Result.
 */
package com.zenvaria.tv.data.repository;

import java.io.Serializable;

public final class ResultWrapContinuation extends cg.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ SessionRepository this$0;

    public ResultWrapContinuation(SessionRepository repository, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so the fetch continues from label with this object.
        this.label |= Integer.MIN_VALUE;
        Serializable fetchSessionTokenWithTimeout = this.this$0.fetchSessionTokenWithTimeout(this);
        // A suspension marker is passed through unwrapped, so the caller sees a suspension and not
        // a result.
        if (fetchSessionTokenWithTimeout == bg.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchSessionTokenWithTimeout;
        }
        // Only a finished value gets wrapped, which gives the caller the Result form it expects.
        return new vf.Result(fetchSessionTokenWithTimeout);
    }
}
