/*
 * Keeps the paused state of LiveTvHealthStore.checkHealth and, once it completes, hands back its
 * value wrapped in vf.Result.
 */
package com.zenvaria.tv.data.repository;

public final class WrapResultContinuation extends cg.ContinuationImpl {
    int label;
    Object result;
    final /* synthetic */ LiveTvHealthStore this$0;

    public WrapResultContinuation(LiveTvHealthStore liveTvHealthStore, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = liveTvHealthStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so checkHealth continues with this object.
        this.label |= Integer.MIN_VALUE;
        Object checkHealth = this.this$0.checkHealth(null, this);
        // A suspension marker passes through unwrapped; only a finished value is wrapped in
        // Result.
        if (checkHealth == bg.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return checkHealth;
        }
        return new vf.Result(checkHealth);
    }
}
