/*
 * Resumption frame for SyncRepository.fetchRemote. z stores the received value in result, sets the
 * sign bit of label and calls fetchRemote with this object so it carries on.
 */
package com.zenvaria.tv.data.repository;

public final class FetchRemoteContinuation extends cg.c_2 {
    long savedLong0;
    Object saved0;
    Object saved1;
    Object saved2;
    Object result;
    int label;

    final SyncRepository repository;

    public FetchRemoteContinuation(SyncRepository syncRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchRemote(null, null, this);
    }
}
