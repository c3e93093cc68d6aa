package com.zenvaria.tv.data.repository;

public final class FetchCategoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final IptvRepository iptvRepository;
    Object result;
    int label;

    public FetchCategoryContinuation(IptvRepository iptvRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.iptvRepository = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Bit 31 is added, e.g. 2 becomes -2147483646; fetchCategory is static and takes the
        // repository first.
        this.label |= Integer.MIN_VALUE;
        return IptvRepository.fetchCategory(this.iptvRepository, null, null, this);
    }
}
