package com.zenvaria.tv.data.repository;

/**
 * Suspension frame for collectWithGuard.
 */
public final class CollectContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final GuardedEventStream outer;
    public CollectContinuation(GuardedEventStream _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-entering with this frame lets collectWithGuard resume from the stored label.
        return this.outer.collectWithGuard(null, this);
    }
}
