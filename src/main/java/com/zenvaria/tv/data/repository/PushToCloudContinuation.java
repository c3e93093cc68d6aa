/*
 * Resumes CloudSyncRepository.pushToCloud with false and itself, keeping only a label and the
 * result. If the call finishes without suspending, its result is wrapped in an o_2 before being
 * returned; otherwise the suspension marker is returned unchanged.
 */
package com.zenvaria.tv.data.repository;

import bg.a_2;

import cg.c_2;

import vf.o_2;

public final class PushToCloudContinuation extends c_2 {
    int label;
    Object result;
    final CloudSyncRepository this$0;

    public PushToCloudContinuation(CloudSyncRepository cloudSyncRepository, c_2 completion) {
        super(completion);
        this.this$0 = cloudSyncRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        obj = this.this$0.pushToCloud(false, this);
        if (obj != a_2.COROUTINE_SUSPENDED) {
            return new o_2(obj);
        }
        return obj;
    }
}
