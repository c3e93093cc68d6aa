/*
 * Continuation for TraktRepository.removeContinueWatching: invokeSuspend stores the resumed
 * result, sets label's top bit and calls the method again with 0, null, null and this object.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveContinueWatchingContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final TraktRepository this$0;

    public RemoveContinueWatchingContinuation(TraktRepository repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.removeContinueWatching(0, null, null, this);
    }
}
