/*
 * Saved state of WatchSyncRepository.removeFromWatchlist: two object slots, a label and the
 * result. invokeSuspend records the resume value, sets label's sign bit and calls
 * removeFromWatchlist again with a null first argument and itself.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;

public final class RemoveFromWatchlistContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final WatchSyncRepository this$0;

    public RemoveFromWatchlistContinuation(WatchSyncRepository watchSyncRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = watchSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.removeFromWatchlist(null, this);
    }
}
