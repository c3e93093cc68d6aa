package com.zenvaria.tv.data.repository;

public final class AccountContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final AuthRepository repository;
    Object result;
    int label;
    Object spill0;

    public AccountContinuation(AuthRepository sessionRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // pingCloudSync gets a null first argument here; the state travels in this continuation's
        // result and spill0.
        return this.repository.pingCloudSync(null, this);
    }
}
