/*
 * Holds the resume state for MediaDetailsRepository.fetchCast and re-enters that method with
 * itself when resumed.
 */
package com.zenvaria.tv.data.repository;

import coroutines.BaseContinuationImpl;

public final class FetchCastContinuation extends BaseContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final MediaDetailsRepository this$0;

    public FetchCastContinuation(MediaDetailsRepository repository, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label signals a resume; note that this continuation is passed as the
        // second argument, with null last.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchCast(0, this, null);
    }
}
