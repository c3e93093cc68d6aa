/*
 * State of a suspended SyncRepository.pushAccountState call, keeping two objects; z re-enters that
 * method with this object.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for SyncRepository.pushAccountState. */
public final class PushAccountStateContinuation extends cg.c_2 {
    final SyncRepository repository;
    Object result;
    int label;
    Object L$0;
    Object L$1;

    public PushAccountStateContinuation(SyncRepository repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // The sign bit separates a resumption from a first call.
        this.label |= Integer.MIN_VALUE;
        return repository.pushAccountState(null, this);
    }
}
