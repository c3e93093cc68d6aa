/*
 * Holds the suspension state of AuthSessionStore.storeSession: the resume value, a label, a saved
 * int and five saved object slots.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class StoreSessionContinuation extends BaseContinuationImpl {
    final AuthSessionStore owner;
    Object result;
    int label;
    int savedInt0;
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    Object saved4;

    public StoreSessionContinuation(AuthSessionStore owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are passed as null; setting only the sign bit keeps the resume point, so
        // label 3 becomes 0x80000003.
        return this.owner.storeSession(null, null, this);
    }
}
