/*
 * Holds the resume state for AuthSessionStore.saveSession, saving five objects, the label and the
 * last result between suspensions.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveSessionContinuation2 extends ContinuationImpl {
    Object objectState4;
    Object objectState3;
    Object objectState2;
    Object objectState1;
    Object objectState0;
    Object result;
    int label;

    final AuthSessionStore this$0;

    public SaveSessionContinuation2(AuthSessionStore authSessionStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = authSessionStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null arguments go unused on resume, since saveSession reads its state from this
        // object and may return the suspension marker again.
        return this.this$0.saveSession(null, null, null, this);
    }
}
