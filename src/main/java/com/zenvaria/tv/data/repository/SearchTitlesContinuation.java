package com.zenvaria.tv.data.repository;

// Continuation state for CatalogRepository2.searchTitles.
public final class SearchTitlesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final MediaDetailsRepository this$0;

    public SearchTitlesContinuation(MediaDetailsRepository catalogRepository2, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = catalogRepository2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label keeps its low bits after the OR, so label 0 becomes Integer.MIN_VALUE, i.e.
        // 0x80000000.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.searchTitles(null, this);
    }
}
