package com.zenvaria.tv.data.repository;

// Continuation state for StatusFlowMapper.emit.
public final class StatusFlowEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final StatusFlowMapper this$0;

    /**
     * Takes an kotlin.coroutines.Continuation completion rather than kotlin.coroutines.jvm.internal.ContinuationImpl and hands it unchanged to the superclass
     * constructor.
     */
    public StatusFlowEmitContinuation(StatusFlowMapper statusFlowMapper, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = statusFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
