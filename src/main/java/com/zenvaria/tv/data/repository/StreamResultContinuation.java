package com.zenvaria.tv.data.repository;

public final class StreamResultContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final StreamRepository outer;

    public StreamResultContinuation(StreamRepository streamRepository, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = streamRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        Object v0 = this.outer.resolveStreamResult(null, this);
        // A COROUTINE_SUSPENDED result goes back unwrapped; any other result from
        // resolveStreamResult is wrapped in a new kotlin.Result.
        if (v0 == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return v0;
        }
        return app.coroutine.ResultBoxing.boxResult(v0);
    }
}
