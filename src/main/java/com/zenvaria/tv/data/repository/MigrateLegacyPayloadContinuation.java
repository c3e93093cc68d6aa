/*
 * Holds the suspended state of AccountSyncPayloadStore.migrateLegacyPayload, with one saved object
 * in L$0; invokeSuspend saves the result, marks label with its sign bit and calls
 * migrateLegacyPayload again with this frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MigrateLegacyPayloadContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final AccountSyncPayloadStore this$0;

    public MigrateLegacyPayloadContinuation(AccountSyncPayloadStore accountSyncStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = accountSyncStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.migrateLegacyPayload(this);
    }
}
