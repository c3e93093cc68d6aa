package com.zenvaria.tv.data.repository;

public final class LegacyPayloadContinuation extends cg.c_2 {
    Object result;
    int label;

    final AccountSyncStore store;

    public LegacyPayloadContinuation(AccountSyncStore accountSyncStore, cg.c_2 continuation) {
        super(continuation);
        this.store = accountSyncStore;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // hasLegacyPayload takes no argument besides this object, so only result and label are
        // kept.
        return this.store.hasLegacyPayload(this);
    }
}
