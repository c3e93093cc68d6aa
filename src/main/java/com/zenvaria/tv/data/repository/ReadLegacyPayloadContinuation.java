/*
 * Continuation for AccountSyncPayloadStore.readLegacyPayload: invokeSuspend saves the resumed
 * result, sets the top bit of label and calls readLegacyPayload again with this object.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadLegacyPayloadContinuation extends ContinuationImpl {
    int label;
    Object result;
    final AccountSyncPayloadStore this$0;

    public ReadLegacyPayloadContinuation(AccountSyncPayloadStore store, ContinuationImpl completion) {
        super(completion);
        this$0 = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.readLegacyPayload(this);
    }
}
