package com.zenvaria.tv.data.repository;

public final class ReloadGuideContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final IptvRepository iptvRepository;
    Object spilledObject0;
    Object spilledObject1;
    Object result;
    int label;

    public ReloadGuideContinuation(IptvRepository iptvRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.iptvRepository = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label 2 becomes -2147483646 after the OR; reloadGuide is then called again with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.iptvRepository.reloadGuide(null, this);
    }
}
