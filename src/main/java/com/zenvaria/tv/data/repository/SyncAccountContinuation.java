package com.zenvaria.tv.data.repository;

public final class SyncAccountContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object saved0;
    Object saved1;
    Object result;
    int label;

    final AuthRepository repository;

    /**
     * Keeps repository so that invokeSuspend can call syncAccount again on the same instance.
     */
    public SyncAccountContinuation(AuthRepository sessionRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.syncAccount(this);
    }
}
