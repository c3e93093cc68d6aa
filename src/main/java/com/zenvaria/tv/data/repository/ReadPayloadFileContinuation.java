/*
 * Holds the resume state for AccountSyncPayloadStore.readPayloadFile and re-enters that method
 * with itself when resumed.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public final class ReadPayloadFileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final AccountSyncPayloadStore this$0;

    public ReadPayloadFileContinuation(AccountSyncPayloadStore store, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = store;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label signals a resume; readPayloadFile takes only this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readPayloadFile(this);
    }
}
