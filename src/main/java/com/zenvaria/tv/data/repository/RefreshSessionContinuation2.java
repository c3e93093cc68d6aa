/*
 * Holds the suspended state of AuthRepository.refreshSession: five saved objects, the resume label
 * and the last result. invokeSuspend feeds that result back by calling refreshSession again with
 * this frame.
 */
package com.zenvaria.tv.data.repository;

public final class RefreshSessionContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final AuthRepository sessionRepository;
    Object spilledObject0;
    Object spilledObject1;
    Object spilledObject2;
    Object spilledObject3;
    Object spilledObject4;
    Object result;
    int label;

    public RefreshSessionContinuation2(AuthRepository sessionRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.sessionRepository = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before re-entry, so refreshSession reads the resumed value from this frame rather
        // than from its null arguments.
        this.result = result;
        // label 2 becomes -2147483646 after the OR; refreshSession then receives this object after
        // three object arguments.
        this.label |= Integer.MIN_VALUE;
        return this.sessionRepository.refreshSession(null, null, null, this);
    }
}
