/*
 * Continuation for ContinueWatchingRepository.loadWatchHistory on the Kotlin ContinuationImpl.
 * invokeSuspend records the resumed result, sets the top bit of label and calls loadWatchHistory
 * again with this object.
 */
package com.zenvaria.tv.data.repository;

public final class LoadWatchHistoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final ContinueWatchingRepository repository;
    int label;
    Object L$0;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadWatchHistory(this);
    }

    public LoadWatchHistoryContinuation(ContinueWatchingRepository $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
