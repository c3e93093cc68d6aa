/*
 * Resume point for SessionRepository.getAccountDataSnapshot: invokeSuspend stores the value it is
 * resumed with in result, marks label and calls that method again with this same object as its
 * continuation.
 */
package com.zenvaria.tv.data.repository;

import continuations.ContinuationImpl;

public final class GetAccountDataSnapshotContinuation extends ContinuationImpl {
    long longState0;
    Object result;
    int label;

    final SessionRepository this$0;

    public GetAccountDataSnapshotContinuation(SessionRepository sessionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the top bit, so label 1 becomes -2147483647 while
        // the low bits keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAccountDataSnapshot(this);
    }
}
