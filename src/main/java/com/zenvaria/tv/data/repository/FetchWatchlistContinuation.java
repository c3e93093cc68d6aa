/*
 * Continuation for WatchlistRepository.fetchWatchlist, built on the Kotlin ContinuationImpl.
 * invokeSuspend keeps the resumed result, sets the top bit of label and calls fetchWatchlist again
 * with this object.
 */
package com.zenvaria.tv.data.repository;

public final class FetchWatchlistContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final WatchlistRepository repository;
    int label;
    Object L$0;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchWatchlist(this);
    }

    public FetchWatchlistContinuation(WatchlistRepository $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
