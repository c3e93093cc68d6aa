package com.zenvaria.tv.data.repository;

public final class ApplyPulledPayloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final SyncRepository syncRepository;
    Object spilledObject0;
    Object spilledObject1;
    Object result;
    int label;

    public ApplyPulledPayloadContinuation(SyncRepository syncRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.syncRepository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting bit 31 keeps the low bits, e.g. 3 becomes -2147483645; applyPulledPayload is
        // then called again with this object.
        this.label |= Integer.MIN_VALUE;
        return this.syncRepository.applyPulledPayload(null, this);
    }
}
