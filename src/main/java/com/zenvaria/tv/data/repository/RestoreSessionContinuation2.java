/*
 * Keeps the state of AuthSessionStore.restoreSession across suspensions: five saved objects, one
 * saved int, the resume label and the last result. On resume it calls the static restoreSession
 * form again, passing this object.
 */
package com.zenvaria.tv.data.repository;

public final class RestoreSessionContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final AuthSessionStore authSessionStore;
    Object spilledObject0;
    Object spilledObject1;
    Object spilledObject2;
    Object spilledObject3;
    Object spilledObject4;
    int spilledInt0;
    Object result;
    int label;

    public RestoreSessionContinuation2(AuthSessionStore authSessionStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.authSessionStore = authSessionStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The null and zero arguments are placeholders, because on resume restoreSession reads its
        // locals back from the fields above.
        return AuthSessionStore.restoreSession(this.authSessionStore, null, 0, null, null, null, this);
    }
}
