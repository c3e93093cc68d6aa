package com.zenvaria.tv.data.repository;

public final class SeekLambda extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object saved0;
    Object saved1;
    Object result;
    int label;
    final NavLambda navLambda;

    public SeekLambda(NavLambda navLambda, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.navLambda = navLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Calls navLambda.performWrite again with only this object. saved0 and saved1 are the
        // slots it carries.
        return this.navLambda.performWrite(this);
    }
}
