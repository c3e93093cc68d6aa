/*
 * Saved state of CloudSyncRepository.pullFromCloud: two object slots, a label and the result. z
 * records the resume value, sets label's sign bit and calls pullFromCloud, passing only this
 * continuation.
 */
package com.zenvaria.tv.data.repository;

import cg.c_2;

public final class PullFromCloudContinuation extends c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CloudSyncRepository this$0;

    public PullFromCloudContinuation(CloudSyncRepository cloudSyncRepository, c_2 completion) {
        super(completion);
        this.this$0 = cloudSyncRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.pullFromCloud(this);
    }
}
