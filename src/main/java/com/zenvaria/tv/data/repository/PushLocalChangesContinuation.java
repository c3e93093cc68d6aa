/*
 * State of a suspended SyncRepository.pushLocalChanges call, keeping one object in L$0.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for SyncRepository.pushLocalChanges. */
public final class PushLocalChangesContinuation extends cg.c_2 {
    final SyncRepository repository;
    Object result;
    int label;
    Object L$0;

    public PushLocalChangesContinuation(SyncRepository repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Hands this object back to pushLocalChanges so it continues from the saved label.
        return repository.pushLocalChanges(this);
    }
}
