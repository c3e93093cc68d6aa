/*
 * Continuation for BooleanFlowCollector.onBoolean: invokeSuspend stores the resumed result, sets
 * the top bit of label and calls onBoolean again with null and this object.
 */
package com.zenvaria.tv.data.repository;

import app.coroutine.context.Continuation;
import app.coroutine.impl.ContinuationImpl;

public final class OnBooleanContinuation extends ContinuationImpl {
    int label;
    Object result;
    final BooleanFlowCollector this$0;

    public OnBooleanContinuation(BooleanFlowCollector collector, Continuation completion) {
        super(completion);
        this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.onBoolean(null, this);
    }
}
