package com.zenvaria.tv.data.repository;

public final class CacheContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final AccountSyncStore repository;
    Object result;
    int label;

    public CacheContinuation(AccountSyncStore accountSyncStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = accountSyncStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit keeps label's low 31 bits; 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.repository.runSafely(this);
    }
}
