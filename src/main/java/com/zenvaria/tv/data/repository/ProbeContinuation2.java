/*
 * Holds MediaProbe.probe's saved state while it is suspended, and re-enters probe on resumption.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProbeContinuation2 extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final MediaProbe this$0;

    public ProbeContinuation2(MediaProbe mediaProbe, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mediaProbe;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as resuming, so probe continues from the stored label
        // instead of starting anew.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.probe(null, this);
    }
}
