/*
 * Keeps the paused state of the static SyncRepository.runSync: one saved object, the resume point
 * in label, and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class PageRepositoryContinuation extends cg.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ SyncRepository this$0;

    public PageRepositoryContinuation(SyncRepository repository, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; the repository is passed explicitly because runSync is
        // static.
        this.label |= Integer.MIN_VALUE;
        return SyncRepository.runSync(this.this$0, null, null, this);
    }
}
