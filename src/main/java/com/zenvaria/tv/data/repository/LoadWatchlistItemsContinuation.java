package com.zenvaria.tv.data.repository;

public final class LoadWatchlistItemsContinuation extends cg.c_2 {
    final WatchSyncRepository watchSyncRepository;
    Object spilledObject0;
    Object result;
    int label;

    public LoadWatchlistItemsContinuation(WatchSyncRepository watchSyncRepository, cg.c_2 continuation) {
        super(continuation);
        this.watchSyncRepository = watchSyncRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // Only bit 31 changes, e.g. label 1 becomes -2147483647; loadWatchlistItems takes no
        // argument besides this object.
        this.label |= Integer.MIN_VALUE;
        return this.watchSyncRepository.loadWatchlistItems(this);
    }
}
