package com.zenvaria.tv.data.repository;

import cg.c_2;

import org.json.JSONException;

/**
 * Saves removeFromWatchlist's two object slots between suspension and resume.
 */
public final class RemoveFromWatchlistContinuation extends c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final WatchSyncRepository this$0;

    public RemoveFromWatchlistContinuation(WatchSyncRepository watchSyncRepository, c_2 completion) {
        super(completion);
        this.this$0 = watchSyncRepository;
    }

    @Override
    public final Object z(Object obj) throws JSONException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.removeFromWatchlist(null, this);
    }
}
