/*
 * Keeps the paused state of ProfileRepository2.createProfile: two saved objects, the resume point
 * in label, and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class FetchBatchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final /* synthetic */ ProfileRepository2 this$0;

    public FetchBatchContinuation(ProfileRepository2 repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so createProfile continues from label with this same
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createProfile(null, 0L, 0, false, null, this);
    }
}
