/*
 * Holds the suspension state of TraktRepository.loadLocalWatchedSets, meaning the resume value, a
 * label and three saved slots, and re-enters that method when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class LoadLocalWatchedSetsContinuation extends BaseContinuationImpl {
    final TraktRepository owner;
    Object result;
    int label;
    Object saved0;
    Object saved1;
    Object saved2;

    public LoadLocalWatchedSetsContinuation(TraktRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Only the continuation is passed, and the sign bit set above keeps the low label bits, so
        // label 2 becomes 0x80000002.
        return this.owner.loadLocalWatchedSets(this);
    }
}
