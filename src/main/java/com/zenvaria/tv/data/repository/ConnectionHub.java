package com.zenvaria.tv.data.repository;

// Continuation state for AccountSyncStore.loadPayload.
public final class ConnectionHub extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final AccountSyncPayloadStore this$0;

    public ConnectionHub(AccountSyncPayloadStore accountSyncStore, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = accountSyncStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadPayload on the owning store, with this object as its continuation.
        return this.this$0.loadPayload(this);
    }
}
