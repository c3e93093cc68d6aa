package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchLimitContinuation extends ContinuationImpl {
    int label;
    Object result;
    final KidsContentRepository this$0;

    public SearchLimitContinuation(KidsContentRepository service, ContinuationImpl completion) {
        super(completion);
        this.this$0 = service;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label, then re-enters getKidsAgeLimit with this object to resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getKidsAgeLimit(this);
    }
}
