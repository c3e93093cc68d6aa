package com.zenvaria.tv.data.repository;

/**
 * Suspension frame for reconcileSessionState.
 */
public final class ProcessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final AuthRepository outer;
    public ProcessContinuation(AuthRepository _this, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-entering with this frame lets it resume from the stored label and result.
        return this.outer.reconcileSessionState(null, this);
    }
}
