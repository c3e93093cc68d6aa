/*
 * Resumes WatchlistRepository.refreshAll; z saves the result, sets bit 31 of label and calls the
 * method with this as its only argument.
 */
package com.zenvaria.tv.data.repository;

public final class RefreshAllContinuation extends cg.c_2 {
    final WatchlistRepository watchlistRepository;
    Object spilledObject0;
    Object spilledObject1;
    Object spilledObject2;
    Object result;
    int label;

    public RefreshAllContinuation(WatchlistRepository watchlistRepository, cg.c_2 continuation) {
        super(continuation);
        this.watchlistRepository = watchlistRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // Bit 31 keeps the low bits: label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.watchlistRepository.refreshAll(this);
    }
}
