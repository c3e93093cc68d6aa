package com.zenvaria.tv.data.repository;

public final class FetchPageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final SearchRepository searchRepository;
    long spilledLong0;
    Object spilledObject0;
    Object spilledObject1;
    Object result;
    int label;

    public FetchPageContinuation(SearchRepository searchRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.searchRepository = searchRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 and keeps the low 31 bits, e.g. label 1 becomes -2147483647, then calls
        // fetchPage again with this object.
        this.label |= Integer.MIN_VALUE;
        return this.searchRepository.fetchPage(null, 0L, this);
    }
}
