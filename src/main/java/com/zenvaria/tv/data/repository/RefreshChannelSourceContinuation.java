package com.zenvaria.tv.data.repository;

/**
 * Resume state for refreshChannelSource. It holds an int, a long and four objects, and each resume
 * sets the sign bit of label.
 */
public final class RefreshChannelSourceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final IptvRepository repository;
    int label;
    int I$0;
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshChannelSource(null, null, 0L, 0, null, this);
    }

    public RefreshChannelSourceContinuation(IptvRepository $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
