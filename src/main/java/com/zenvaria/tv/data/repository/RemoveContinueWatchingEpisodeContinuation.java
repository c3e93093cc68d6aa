/*
 * Preserves a suspended removeContinueWatchingEpisode call on TraktRepository: one saved int,
 * three saved references, the label and the result. z stores the result, flags label and re-enters
 * that method with itself.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for TraktRepository.removeContinueWatchingEpisode.
public final class RemoveContinueWatchingEpisodeContinuation extends cg.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final TraktRepository this$0;

    public RemoveContinueWatchingEpisodeContinuation(TraktRepository traktRepository, cg.c_2 completion) {
        super(completion);
        this.this$0 = traktRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.removeContinueWatchingEpisode(0, null, null, this);
    }
}
