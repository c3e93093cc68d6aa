package com.zenvaria.tv.data.repository;

import coroutines.BaseContinuationImpl;

public final class SearchLimitContinuation extends BaseContinuationImpl {
    int label;
    Object result;
    final TmdbService this$0;

    public SearchLimitContinuation(TmdbService service, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = service;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label, then re-enters getSearchLimit with this object to resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getSearchLimit(this);
    }
}
