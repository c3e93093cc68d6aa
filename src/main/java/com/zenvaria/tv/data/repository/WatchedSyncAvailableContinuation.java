package com.zenvaria.tv.data.repository;

/**
 * isWatchedSyncAvailable takes no other argument, so only result and label are kept here.
 */
public final class WatchedSyncAvailableContinuation extends cg.c_2 {
    Object result;
    int label;

    final TraktRepository repository;

    public WatchedSyncAvailableContinuation(TraktRepository traktRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = traktRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.isWatchedSyncAvailable(this);
    }
}
