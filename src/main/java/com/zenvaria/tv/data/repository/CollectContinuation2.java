/*
 * Holds the suspended state of GuardedEventStream.collectWithGuard (one saved local in L$0, the
 * resume label and the delivered result); resuming hands this object back to collectWithGuard.
 */
package com.zenvaria.tv.data.repository;

public final class CollectContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final GuardedEventStream outer;
    public CollectContinuation2(GuardedEventStream _this, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.collectWithGuard(null, this);
    }
}
