/*
 * Keeps resume state for TraktRepository.markMovieWatched in an int and three object fields.
 * invokeSuspend stores the incoming value, sets label's sign bit and calls markMovieWatched again
 * with 0 and this object.
 */
package com.zenvaria.tv.data.repository;

public final class MarkMovieWatchedContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int spilledInt0;
    Object spilled0;
    Object spilled1;
    Object spilled2;
    int label;
    Object result;
    final TraktRepository outer;

    public MarkMovieWatchedContinuation(TraktRepository traktRepository, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.outer.markMovieWatched(0, this);
    }
}
