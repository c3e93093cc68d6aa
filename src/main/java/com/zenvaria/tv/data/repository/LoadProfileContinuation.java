/*
 * Keeps the paused state of SyncRepository.loadActiveProfile; it saves no locals, only the resume
 * point in label and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class LoadProfileContinuation extends cg.ContinuationImpl {
    int label;
    Object result;
    final /* synthetic */ SyncRepository this$0;

    public LoadProfileContinuation(SyncRepository repository, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so loadActiveProfile reuses this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadActiveProfile(null, this);
    }
}
