package com.zenvaria.tv.data.repository;

// Continuation state for StatusFlowMapper.t.
public final class StatusFlowEmitContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final StatusFlowMapper this$0;

    /**
     * Takes an ag.d_2 completion rather than cg.c_2 and hands it unchanged to the superclass
     * constructor.
     */
    public StatusFlowEmitContinuation(StatusFlowMapper statusFlowMapper, ag.d_2 completion) {
        super(completion);
        this.this$0 = statusFlowMapper;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.t(null, this);
    }
}
