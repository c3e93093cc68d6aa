/*
 * Holds the suspended state of AccountSyncPayloadStore.expireMemory, with two saved object slots,
 * the resume point in label and the resumed value in result; each resumption re-enters
 * expireMemory with this object.
 */
package com.zenvaria.tv.data.repository;

public final class ExpireMemoryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final AccountSyncPayloadStore this$0;

    public ExpireMemoryContinuation(AccountSyncPayloadStore store, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.expireMemory(this);
    }
}
