/*
 * Saved state of WatchlistRepository.updateWatchlist: two object slots, a label and the result. z
 * records the resume value, sets label's sign bit and calls updateWatchlist again with a null
 * argument.
 */
package com.zenvaria.tv.data.repository;

import cg.c_2;

public final class UpdateWatchlistContinuation extends c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final WatchlistRepository this$0;

    public UpdateWatchlistContinuation(WatchlistRepository watchlistRepository, c_2 completion) {
        super(completion);
        this.this$0 = watchlistRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateWatchlist(null, this);
    }
}
