/*
 * Continuation for AuthSessionStore.loadSession with five object slots for values held across
 * suspensions. invokeSuspend stores the result, sets label's sign bit and re-enters loadSession
 * with this continuation.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSessionContinuation extends ContinuationImpl {
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    Object local4;
    int label;
    Object result;
    final AuthSessionStore owner;

    public LoadSessionContinuation(AuthSessionStore authSessionStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = authSessionStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadSession(null, this);
    }
}
