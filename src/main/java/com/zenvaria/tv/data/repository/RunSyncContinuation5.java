/*
 * Suspension frame for SyncRepository2.runSync: invokeSuspend stores the resumed value in result,
 * flags label and calls runSync again with two nulls and this frame; saved0 keeps one saved value.
 */
package com.zenvaria.tv.data.repository;

public final class RunSyncContinuation5 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object saved0;
    Object result;
    int label;

    /**
     * The repository whose runSync this frame resumes.
     */
    final SyncRepository2 syncRepository;

    public RunSyncContinuation5(SyncRepository2 syncRepository2, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.syncRepository = syncRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31 of label without touching the low bits; for example, 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.syncRepository.runSync(null, null, this);
    }
}
