/*
 * Carries state for re-entering the static SyncRepository2.loadWatchlist, with seven object slots;
 * z stores the incoming value, sets label's top bit and calls loadWatchlist with the repository,
 * 0, five nulls and itself.
 */
package com.zenvaria.tv.data.repository;

public final class WatchlistLoadContinuation extends cg.c_2 {
    final SyncRepository2 repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;
    Object spill2;
    Object spill3;
    Object spill4;
    Object spill5;
    Object spill6;

    public WatchlistLoadContinuation(SyncRepository2 syncRepository2, cg.c_2 continuation) {
        super(continuation);
        this.repository = syncRepository2;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SyncRepository2.loadWatchlist(this.repository, 0, null, null, null, null, null, this);
    }
}
