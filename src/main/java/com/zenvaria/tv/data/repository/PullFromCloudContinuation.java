package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Carries pullFromCloud's two object slots and its label across suspension.
 */
public final class PullFromCloudContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CloudSyncRepository this$0;

    public PullFromCloudContinuation(CloudSyncRepository cloudSyncRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = cloudSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this pullFromCloud entry as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.pullFromCloud(this);
    }
}
