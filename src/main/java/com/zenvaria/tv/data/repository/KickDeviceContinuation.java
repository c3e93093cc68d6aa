package com.zenvaria.tv.data.repository;

public final class KickDeviceContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object spilled0;
    int label;
    Object result;
    final AuthRepository outer;

    public KickDeviceContinuation(AuthRepository authRepository, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        Object a2 = this.outer.kickDevice(null, null, 0L, this);
        // A COROUTINE_SUSPENDED result passes back as is; any other kickDevice result is wrapped
        // in a new kotlin.Result.
        if (a2 == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return a2;
        }
        return app.coroutine.ResultBoxing.boxResult(a2);
    }
}
