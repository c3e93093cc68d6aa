/*
 * Holds the resume state for MediaDetailsRepository.cacheTvDetails, keeping the repository and
 * last result, and re-enters that method when resumed.
 */
package com.zenvaria.tv.data.repository;

import coroutines.BaseContinuationImpl;

public final class CacheTvDetailsContinuation extends BaseContinuationImpl {
    int I$0;
    Object L$0;
    int label;
    Object result;
    final MediaDetailsRepository this$0;

    public CacheTvDetailsContinuation(MediaDetailsRepository repository, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label signals a resume rather than a fresh call; the call passes 0 with
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.cacheTvDetails(0, this);
    }
}
