package com.zenvaria.tv.data.repository;

// Continuation state for CatalogRepository2.searchCatalog.
public final class SearchCatalogContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    boolean Z$0;
    int label;
    Object result;
    final MediaDetailsRepository this$0;

    public SearchCatalogContinuation(MediaDetailsRepository catalogRepository2, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = catalogRepository2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // searchCatalog is invoked statically with the owner first; the boolean argument is fixed
        // at false on every resume.
        return MediaDetailsRepository.searchCatalog(this.this$0, null, false, this);
    }
}
