package com.zenvaria.tv.data.repository;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Result;

/**
 * Resumes pushToCloud with false as its first argument.
 */
public final class PushToCloudContinuation extends ContinuationImpl {
    int label;
    Object result;
    final CloudSyncRepository this$0;

    public PushToCloudContinuation(CloudSyncRepository cloudSyncRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = cloudSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        obj = this.this$0.pushToCloud(false, this);
        // A finished result is wrapped in Result, but the suspension marker must stay bare so the
        // caller can still detect it.
        if (obj != CoroutineSingletons.COROUTINE_SUSPENDED) {
            return app.coroutine.ResultBoxing.boxResult(obj);
        }
        return obj;
    }
}
