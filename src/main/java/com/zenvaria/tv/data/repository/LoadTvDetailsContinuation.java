package com.zenvaria.tv.data.repository;

// Continuation state for CatalogRepository2.loadCachedTvDetails.
public final class LoadTvDetailsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int I$0;
    Object L$0;
    int label;
    Object result;
    final MediaDetailsRepository this$0;

    public LoadTvDetailsContinuation(MediaDetailsRepository catalogRepository2, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = catalogRepository2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadCachedTvDetails with 0 and this object; its return value goes back
        // unchanged to the caller of invokeSuspend.
        return this.this$0.loadCachedTvDetails(0, this);
    }
}
