package com.zenvaria.tv.data.repository;

public final class HistoryCContinuation extends cg.c_2 {
    Object result;
    final TraktRepository repository;
    int label;
    Object spill0;

    public HistoryCContinuation(TraktRepository traktRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = traktRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // getLastSyncTime takes only this continuation; result holds the value handed in through
        // z.
        return this.repository.getLastSyncTime(this);
    }
}
