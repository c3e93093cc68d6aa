package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FindPlayableItemContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final ContinueWatchingRepository this$0;

    public FindPlayableItemContinuation(ContinueWatchingRepository continueWatchingRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = continueWatchingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The int and null stand for findFirstPlayableItem's tmdbId and mediaType; this frame
        // comes last, as in the other resume calls.
        return this.this$0.findFirstPlayableItem(0, null, this);
    }
}
