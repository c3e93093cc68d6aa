package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Suspended state for StreamRepository.resolveStream.
 */
public final class ResolveStreamContinuation2 extends ContinuationImpl {
    Object result;
    int label;

    final StreamRepository this$0;

    public ResolveStreamContinuation2(StreamRepository streamRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = streamRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.resolveStream(null, this);
        // A suspension marker is returned as is; any other outcome is boxed in a Result for the
        // caller.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : app.coroutine.ResultBoxing.boxResult(outcome);
    }
}
