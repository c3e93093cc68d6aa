package com.zenvaria.tv.data.repository;

/**
 * Suspension frame for filterDismissedContinueWatching.
 */
public final class SaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final TraktRepository outer;
    public SaveContinuation(TraktRepository _this, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-entering with this frame lets it resume from the stored label and result.
        return this.outer.filterDismissedContinueWatching(this, null, null);
    }
}
