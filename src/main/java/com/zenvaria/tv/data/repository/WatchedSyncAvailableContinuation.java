/*
 * Resumption frame for TraktRepository.isWatchedSyncAvailable. invokeSuspend records the delivered
 * value in result, flags label and calls isWatchedSyncAvailable with this object so the check
 * resumes.
 */
package com.zenvaria.tv.data.repository;

public final class WatchedSyncAvailableContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    int label;

    final TraktRepository repository;

    public WatchedSyncAvailableContinuation(TraktRepository traktRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.isWatchedSyncAvailable(this);
    }
}
