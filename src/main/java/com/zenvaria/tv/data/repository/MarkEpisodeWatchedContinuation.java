/*
 * A Kotlin continuation for TraktRepository.markEpisodeWatched: invokeSuspend saves the result,
 * sets bit 31 of label and calls the method with three zero ints and itself.
 */
package com.zenvaria.tv.data.repository;

public final class MarkEpisodeWatchedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final TraktRepository traktRepository;
    /**
     * Three object and three int slots, package-private and never written here, so same-package
     * code can fill them.
     */
    Object spilledObject0;
    Object spilledObject1;
    Object spilledObject2;
    int spilledInt0;
    int spilledInt1;
    int spilledInt2;
    Object result;
    int label;

    public MarkEpisodeWatchedContinuation(TraktRepository traktRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.traktRepository = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.traktRepository.markEpisodeWatched(0, 0, 0, this);
    }
}
