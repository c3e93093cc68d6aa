/*
 * Resume point for SyncRepository.pushSyncPayload: invokeSuspend saves the value it is resumed
 * with in result, sets the top bit of label and re-enters pushSyncPayload with this object as
 * continuation, letting any exception it throws propagate.
 */
package com.zenvaria.tv.data.repository;

import continuations.ContinuationImpl;
import org.json.JSONException;

public final class PushSyncPayloadContinuation extends ContinuationImpl {
    Object objectState0;
    Object result;
    int label;

    final SyncRepository this$0;

    public PushSyncPayloadContinuation(SyncRepository syncRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = syncRepository;
    }

    /**
     * pushSyncPayload can throw an (unchecked) JSONException when resumed.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.pushSyncPayload(this);
    }
}
