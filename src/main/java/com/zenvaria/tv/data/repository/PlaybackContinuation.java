package com.zenvaria.tv.data.repository;

public final class PlaybackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final BatchFetchRunner repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;
    Object spill2;
    Object spill3;
    Object spill4;
    Object spill5;

    public PlaybackContinuation(BatchFetchRunner batchFetchRunner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = batchFetchRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // This continuation goes first; the three other arguments are null, and six spill fields
        // hold saved objects.
        return this.repository.run(this, null, null, null);
    }
}
