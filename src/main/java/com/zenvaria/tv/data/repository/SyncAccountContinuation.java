/*
 * Resumption frame for SessionRepository.syncAccount. z saves the delivered value in result, flags
 * label and calls syncAccount with this object so the sync continues.
 */
package com.zenvaria.tv.data.repository;

public final class SyncAccountContinuation extends cg.c_2 {
    Object saved0;
    Object saved1;
    Object result;
    int label;

    final SessionRepository repository;

    public SyncAccountContinuation(SessionRepository sessionRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = sessionRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.syncAccount(this);
    }
}
