/*
 * Resumes WatchlistRepository.loadPage; z stores the result, sets bit 31 of label and calls with
 * 0, this, null, so the continuation sits in the middle, not last.
 */
package com.zenvaria.tv.data.repository;

public final class LoadPageContinuation extends cg.c_2 {
    final WatchlistRepository watchlistRepository;
    Object spilledObject0;
    Object spilledObject1;
    int spilledInt0;
    Object result;
    int label;

    public LoadPageContinuation(WatchlistRepository watchlistRepository, cg.c_2 continuation) {
        super(continuation);
        this.watchlistRepository = watchlistRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.watchlistRepository.loadPage(0, this, null);
    }
}
