package com.zenvaria.tv.data.repository;

public final class StreamContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final IptvRepository repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;
    Object spill2;

    public StreamContinuation(IptvRepository iptvRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null; only this continuation carries the result and spilled
        // values into resolveStream.
        return this.repository.resolveStream(null, null, this);
    }
}
