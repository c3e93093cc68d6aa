/*
 * Carries state for re-entering AccountSyncStore.runSafely: z records the incoming value, sets bit
 * 31 of label and calls runSafely with this object as its only argument.
 */
package com.zenvaria.tv.data.repository;

public final class CacheContinuation extends cg.c_2 {
    final AccountSyncStore repository;
    Object result;
    int label;

    public CacheContinuation(AccountSyncStore accountSyncStore, cg.c_2 continuation) {
        super(continuation);
        this.repository = accountSyncStore;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.runSafely(this);
    }
}
