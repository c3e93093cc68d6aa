/*
 * Holds two saved references, the label and the result for a suspended syncPayload call.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for SyncRepository.syncPayload.
public final class SyncPayloadContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final SyncRepository this$0;

    public SyncPayloadContinuation(SyncRepository syncRepository, cg.c_2 completion) {
        super(completion);
        this.this$0 = syncRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // syncPayload is static, so the owning repository is passed explicitly first.
        return SyncRepository.syncPayload(this.this$0, null, this);
    }
}
