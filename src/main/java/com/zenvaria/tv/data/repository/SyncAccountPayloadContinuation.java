/*
 * Continuation for SessionRepository.syncAccountPayload with a long slot and five object slots for
 * saved values. On resume it sets label's sign bit and calls syncAccountPayload again with this
 * continuation.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncAccountPayloadContinuation extends ContinuationImpl {
    long savedLong;
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    Object local4;
    int label;
    Object result;
    final SessionRepository owner;

    public SyncAccountPayloadContinuation(SessionRepository sessionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncAccountPayload(0L, this, null, null, null);
    }
}
