/*
 * A Kotlin coroutine continuation for WatchSyncRepository.loadWatchlistItems: invokeSuspend saves
 * the result, sets label's sign bit and calls the method with itself as sole argument.
 */
package com.zenvaria.tv.data.repository;

public final class LoadWatchlistItemsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final WatchSyncRepository watchSyncRepository;
    Object spilledObject0;
    Object result;
    int label;

    public LoadWatchlistItemsContinuation(WatchSyncRepository watchSyncRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.watchSyncRepository = watchSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Bit 31 keeps the step bits, e.g. label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.watchSyncRepository.loadWatchlistItems(this);
    }
}
