/*
 * A Kotlin continuation for TraktRepository.markEpisodeWatchedLocally: invokeSuspend saves the
 * result, sets bit 31 of label and calls back with zeros and this.
 */
package com.zenvaria.tv.data.repository;

public final class MarkEpisodeWatchedLocallyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final TraktRepository traktRepository;
    Object spilledObject0;
    Object spilledObject1;
    Object spilledObject2;
    Object result;
    int label;

    public MarkEpisodeWatchedLocallyContinuation(TraktRepository traktRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.traktRepository = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Bit 31 keeps the low bits, so label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.traktRepository.markEpisodeWatchedLocally(0, 0, 0, this);
    }
}
