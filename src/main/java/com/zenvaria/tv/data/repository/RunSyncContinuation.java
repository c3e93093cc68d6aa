/*
 * Holds the suspension state of SyncRepository.runSync, with two saved booleans and two saved
 * object slots, and re-enters the static runSync when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class RunSyncContinuation extends BaseContinuationImpl {
    final SyncRepository owner;
    Object result;
    int label;
    boolean savedBoolean0;
    boolean savedBoolean1;
    Object saved0;
    Object saved1;

    public RunSyncContinuation(SyncRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // runSync is static and takes the repository first, so owner is passed explicitly,
        // followed by two false flags and this frame.
        return SyncRepository.runSync(this.owner, false, false, this);
    }
}
