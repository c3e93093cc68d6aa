/*
 * Holds one object slot and a label for a paused ProfileRepository2.ensureDefaultProfile call.
 * invokeSuspend stores the result and re-enters ensureDefaultProfile with this frame.
 */
package com.zenvaria.tv.data.repository;

public final class RefreshCatalogContinuation4 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ ProfileRepository2 this$0;

    public RefreshCatalogContinuation4(ProfileRepository2 profileRepository2, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = profileRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption and leaves the lower label bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.ensureDefaultProfile(this);
    }
}
