/*
 * Records a suspended loadProfiles call on ProfileManager: one saved reference, the label and the
 * result. Kotlin runs invokeSuspend when the awaited step completes, which stores the outcome and
 * re-enters loadProfiles with this object.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for ProfileManager.loadProfiles.
public final class LoadProfilesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final ProfileManager this$0;

    public LoadProfilesContinuation(ProfileManager profileManager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadProfiles(this);
    }
}
