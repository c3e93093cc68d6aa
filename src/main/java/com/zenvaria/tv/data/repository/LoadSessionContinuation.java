/*
 * Resumption frame for AuthSessionStore.loadSession. z saves the delivered value in result, flags
 * label and calls loadSession with this object to continue loading.
 */
package com.zenvaria.tv.data.repository;

public final class LoadSessionContinuation extends cg.c_2 {
    Object saved0;
    Object saved1;
    Object saved2;
    Object result;
    int label;

    final AuthSessionStore store;

    public LoadSessionContinuation(AuthSessionStore authSessionStore, cg.c_2 continuation) {
        super(continuation);
        this.store = authSessionStore;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.loadSession(null, this);
    }
}
