/*
 * Resumes SearchRepository.fetchPage; z keeps the result, sets label's sign bit and calls back
 * with a null, 0L and this, which offers one long and two object slots.
 */
package com.zenvaria.tv.data.repository;

public final class FetchPageContinuation extends cg.c_2 {
    final SearchRepository searchRepository;
    long spilledLong0;
    Object spilledObject0;
    Object spilledObject1;
    Object result;
    int label;

    public FetchPageContinuation(SearchRepository searchRepository, cg.c_2 continuation) {
        super(continuation);
        this.searchRepository = searchRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.searchRepository.fetchPage(null, 0L, this);
    }
}
