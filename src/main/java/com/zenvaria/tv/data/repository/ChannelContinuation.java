package com.zenvaria.tv.data.repository;

public final class ChannelContinuation extends cg.c_2 {
    final ContinueWatchingRepository repository;
    Object result;
    int label;

    public ChannelContinuation(ContinueWatchingRepository continueWatchingRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = continueWatchingRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low 31 bits intact; e.g. label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshContinueWatching(this);
    }
}
