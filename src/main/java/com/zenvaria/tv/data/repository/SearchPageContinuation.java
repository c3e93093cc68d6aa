package com.zenvaria.tv.data.repository;

public final class SearchPageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object saved0;
    Object saved1;
    Object result;
    int label;
    final MediaDetailsRepository repository;

    public SearchPageContinuation(MediaDetailsRepository catalogRepository2, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = catalogRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Calls searchPage again on the same repository, with null as its first argument and this
        // object last.
        return this.repository.searchPage(null, this);
    }
}
