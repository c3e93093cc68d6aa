/*
 * Holds the resume state for MediaDetailsRepository.loadLogos, keeping the repository and last
 * result, and re-enters that method with itself when resumed.
 */
package com.zenvaria.tv.data.repository;

import coroutines.BaseContinuationImpl;

public final class LoadLogosContinuation extends BaseContinuationImpl {
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final MediaDetailsRepository this$0;

    public LoadLogosContinuation(MediaDetailsRepository repository, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label signals a resume; the call passes 0, 0 and null ahead of this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadLogos(0, 0, null, this);
    }
}
