/*
 * Keeps the suspended state of WatchSyncRepository.sync; when the coroutine resumes, invokeSuspend
 * stores the resumed value, flags label and calls sync again with this same object.
 */
package com.zenvaria.tv.data.repository;

public final class WatchSyncContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object spilled0;
    Object spilled1;
    int label;
    Object result;
    final WatchSyncRepository outer;

    public WatchSyncContinuation(WatchSyncRepository watchSyncRepository, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = watchSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // ORing in Integer.MIN_VALUE sets only the sign bit and keeps label's lower bits as they
        // were.
        this.label |= Integer.MIN_VALUE;
        return this.outer.sync(null, this);
    }
}
