package com.zenvaria.tv.data.repository;

public final class LoadSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    Object saved4;
    Object result;
    int label;

    final AuthSessionStore store;

    public LoadSessionContinuation(AuthSessionStore authSessionStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = authSessionStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Calls loadSession again on the same store, with a null first argument and this object.
        return this.store.loadSession(null, this);
    }
}
