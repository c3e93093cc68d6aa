/*
 * Holds the resume value, label and one saved slot for SearchRepository.search, and calls search
 * again when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class SearchContinuation extends BaseContinuationImpl {
    final SearchRepository owner;
    Object result;
    int label;
    Object saved0;

    public SearchContinuation(SearchRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // All three parameters are passed as null, null and 0L, together with this frame as the
        // continuation.
        return this.owner.search(null, null, 0L, this);
    }
}
