/*
 * Continuation for TraktRepository.getSortedContinueWatching: invokeSuspend stores the resumed
 * result, sets label's top bit and calls the method again with 0, this object and null.
 */
package com.zenvaria.tv.data.repository;

import app.coroutine.impl.ContinuationImpl;

public final class SortedContinueWatchingContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    int label;
    Object result;
    final TraktRepository this$0;

    public SortedContinueWatchingContinuation(TraktRepository repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.getSortedContinueWatching(0, this, null);
    }
}
