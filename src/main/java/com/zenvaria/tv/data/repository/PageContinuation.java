package com.zenvaria.tv.data.repository;

/**
 * Suspension frame for fetchPagedList.
 */
public final class PageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final TraktRepository outer;
    public PageContinuation(TraktRepository _this, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-entering with this frame lets fetchPagedList resume from the stored label.
        return this.outer.fetchPagedList(0, 0, this, null, null);
    }
}
