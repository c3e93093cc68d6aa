/*
 * Resumes SyncRepository.applyPulledPayload: z stores the incoming result, sets bit 31 of label
 * and calls back in with a null and itself.
 */
package com.zenvaria.tv.data.repository;

public final class ApplyPulledPayloadContinuation extends cg.c_2 {
    final SyncRepository syncRepository;
    Object spilledObject0;
    Object spilledObject1;
    Object result;
    int label;

    public ApplyPulledPayloadContinuation(SyncRepository syncRepository, cg.c_2 continuation) {
        super(continuation);
        this.syncRepository = syncRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // Bit 31 keeps the low bits, e.g. label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.syncRepository.applyPulledPayload(null, this);
    }
}
