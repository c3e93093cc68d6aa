/*
 * Continuation for ContinueWatchingRepository.getProgressItem on the Kotlin ContinuationImpl.
 * invokeSuspend stores the result, sets the top bit of label and calls getProgressItem with three
 * zeros and this continuation.
 */
package com.zenvaria.tv.data.repository;

public final class GetProgressItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final ContinueWatchingRepository repository;
    int label;
    Object L$0;
    Object L$1;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getProgressItem(0, 0, 0, this);
    }

    public GetProgressItemContinuation(ContinueWatchingRepository $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
