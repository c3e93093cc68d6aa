/*
 * Resumption frame for AccountSyncPayloadStore.hasLegacyPayload. invokeSuspend records the
 * delivered value in result, flags label and calls hasLegacyPayload again with this object so the
 * check continues.
 */
package com.zenvaria.tv.data.repository;

public final class LegacyPayloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    int label;

    final AccountSyncPayloadStore store;

    public LegacyPayloadContinuation(AccountSyncPayloadStore accountSyncStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = accountSyncStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.hasLegacyPayload(this);
    }
}
