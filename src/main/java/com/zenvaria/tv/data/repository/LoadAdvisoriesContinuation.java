/*
 * Holds the resume state of ContentAdvisoryRepository.loadAdvisories, meaning the resume value, a
 * label and one saved slot, and re-enters loadAdvisories when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class LoadAdvisoriesContinuation extends BaseContinuationImpl {
    final ContentAdvisoryRepository owner;
    Object result;
    int label;
    Object saved0;

    public LoadAdvisoriesContinuation(ContentAdvisoryRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // loadAdvisories takes no argument other than the continuation, so this frame is the only
        // thing passed in.
        return this.owner.loadAdvisories(this);
    }
}
