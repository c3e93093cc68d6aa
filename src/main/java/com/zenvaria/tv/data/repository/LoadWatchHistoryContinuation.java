package com.zenvaria.tv.data.repository;

/**
 * Resume state for loadWatchHistory, with one saved object. Each resume sets the sign bit of
 * label.
 */
public final class LoadWatchHistoryContinuation extends cg.c_2 {
    Object result;
    final ContinueWatchingRepository repository;
    int label;
    Object L$0;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadWatchHistory(this);
    }

    public LoadWatchHistoryContinuation(ContinueWatchingRepository $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
