/*
 * Resume point for MappingFlowCollector4.emit: invokeSuspend saves the resumed value in result,
 * sets the sign bit of label and calls emit again, passing this object as continuation so the
 * collector continues its emission.
 */
package com.zenvaria.tv.data.repository;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class MappingCollectorEmitContinuation extends ContinuationImpl {
    Object objectState0;
    Object result;
    int label;

    final MappingFlowCollector4 this$0;

    public MappingCollectorEmitContinuation(MappingFlowCollector4 mappingFlowCollector4, Continuation continuation) {
        super(continuation);
        this.this$0 = mappingFlowCollector4;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
