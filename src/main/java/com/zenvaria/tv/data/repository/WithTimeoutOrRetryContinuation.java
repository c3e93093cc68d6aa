package com.zenvaria.tv.data.repository;

public final class WithTimeoutOrRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;

    public WithTimeoutOrRetryContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Keeps only label and result; the other arguments are null, null and 0L.
        return AuthRepository.withTimeoutOrRetry(null, null, 0L, this);
    }
}
