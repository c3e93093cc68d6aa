package com.zenvaria.tv.data.repository;

/**
 * Suspension frame for fetchCatalogItems.
 */
public final class ValidateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    boolean Z$0;
    int label;
    Object result;
    final MediaDetailsRepository outer;
    public ValidateContinuation(MediaDetailsRepository _this, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-entering with this frame lets fetchCatalogItems resume from the stored label and
        // result.
        return MediaDetailsRepository.fetchCatalogItems(this.outer, null, 0, false, this);
    }
}
