/*
 * Saved state of TraktRepository.markEpisodesWatched: two int slots, two object slots, a label and
 * the result. invokeSuspend records the resume value, sets label's sign bit and re-enters
 * markEpisodesWatched with 0, 0, null and itself.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MarkEpisodesWatchedContinuation extends ContinuationImpl {
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final TraktRepository this$0;

    public MarkEpisodesWatchedContinuation(TraktRepository traktRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.markEpisodesWatched(0, 0, null, this);
    }
}
