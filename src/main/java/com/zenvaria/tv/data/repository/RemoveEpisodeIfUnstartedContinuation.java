/*
 * Continuation for TraktRepository.removeEpisodeIfUnstarted with three int slots and one object
 * slot for values kept across suspensions. When resumed it sets label's sign bit and calls
 * removeEpisodeIfUnstarted again with itself.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveEpisodeIfUnstartedContinuation extends ContinuationImpl {
    int savedInt0;
    int savedInt1;
    int savedInt2;
    Object local0;
    int label;
    Object result;
    final TraktRepository owner;

    public RemoveEpisodeIfUnstartedContinuation(TraktRepository traktRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.removeEpisodeIfUnstarted(0, 0, 0, this);
    }
}
