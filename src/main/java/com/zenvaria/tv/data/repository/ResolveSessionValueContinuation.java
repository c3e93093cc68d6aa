package com.zenvaria.tv.data.repository;

public final class ResolveSessionValueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object saved0;
    Object saved1;
    Object saved2;
    Object result;
    int label;

    /**
     * No repository is kept because resolveSessionValue is called on the class. Only the caller's
     * continuation goes to super.
     */
    public ResolveSessionValueContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AuthRepository.resolveSessionValue(null, null, null, this);
    }
}
