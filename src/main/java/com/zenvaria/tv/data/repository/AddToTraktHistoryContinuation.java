/*
 * Holds the resume state for TraktRepository.addToTraktHistory, keeping the owning repository and
 * the last result, and calls back into that method with itself when resumed.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public final class AddToTraktHistoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final TraktRepository this$0;

    public AddToTraktHistoryContinuation(TraktRepository traktRepository, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label tells addToTraktHistory that it is being resumed through
        // this existing object rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.addToTraktHistory(0, null, this);
    }
}
