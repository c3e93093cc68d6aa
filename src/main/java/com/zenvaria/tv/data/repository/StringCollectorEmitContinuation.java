/*
 * Resume point for DefaultStringFlowCollector.emit: invokeSuspend keeps the resumed value in
 * result, sets the top bit of label and calls emit again with this object as its continuation, so
 * the collector resumes its work.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StringCollectorEmitContinuation extends ContinuationImpl {
    Object objectState0;
    Object result;
    int label;

    final DefaultStringFlowCollector this$0;

    public StringCollectorEmitContinuation(DefaultStringFlowCollector defaultStringFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = defaultStringFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
