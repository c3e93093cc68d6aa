/*
 * Holds the suspension state of WatchlistRepository.fetchWatchlistPage: the resume value, a label,
 * one saved int and five saved object slots.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;
import org.json.JSONException;

public final class FetchWatchlistPageContinuation extends BaseContinuationImpl {
    final WatchlistRepository owner;
    Object result;
    int label;
    int savedInt0;
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    Object saved4;

    public FetchWatchlistPageContinuation(WatchlistRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The int parameter is passed as 0 and the object parameters as null, so only this frame's
        // fields link the call to its earlier state.
        return this.owner.fetchWatchlistPage(null, 0, null, this);
    }
}
