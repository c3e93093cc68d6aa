/*
 * State of a suspended TraktRepository.markMovieUnwatched call, holding three objects and an int
 * between suspensions.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for TraktRepository.markMovieUnwatched. */
public final class MarkMovieUnwatchedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final TraktRepository repository;
    Object result;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    int I$0;

    public MarkMovieUnwatchedContinuation(TraktRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-entering markMovieUnwatched with this object lets it continue from label, whose sign
        // bit was just set.
        return repository.markMovieUnwatched(0, this);
    }
}
