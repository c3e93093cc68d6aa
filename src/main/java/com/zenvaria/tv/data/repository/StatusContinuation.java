package com.zenvaria.tv.data.repository;

/**
 * Suspension frame for readStatus.
 */
public final class StatusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final StreamRepository outer;
    public StatusContinuation(StreamRepository _this, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-entering with this frame lets readStatus resume from the stored label.
        return this.outer.readStatus(this);
    }
}
