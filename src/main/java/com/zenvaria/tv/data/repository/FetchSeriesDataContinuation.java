package com.zenvaria.tv.data.repository;

// Continuation state for IptvRepository.fetchSeriesData.
public final class FetchSeriesDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final IptvRepository this$0;

    public FetchSeriesDataContinuation(IptvRepository iptvRepository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Every resume passes null as the first argument, so resumption never supplies a new input
        // value.
        return this.this$0.fetchSeriesData(null, this);
    }
}
