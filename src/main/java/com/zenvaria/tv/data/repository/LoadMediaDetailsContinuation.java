/*
 * Continuation for WatchSyncRepository.loadMediaDetails, holding only the resume label and the
 * last result. invokeSuspend flags label's sign bit and re-enters loadMediaDetails with this
 * object.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadMediaDetailsContinuation extends ContinuationImpl {
    int label;
    Object result;
    final WatchSyncRepository owner;

    public LoadMediaDetailsContinuation(WatchSyncRepository watchSyncRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = watchSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadMediaDetails(null, this);
    }
}
