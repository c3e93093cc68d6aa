package com.zenvaria.tv.data.repository;

public final class CollectMappingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    int label;
    Object saved0;

    final ProfileMappingRepository2 collector;

    /**
     * The parent continuation here is typed kotlin.coroutines.Continuation, not kotlin.coroutines.jvm.internal.ContinuationImpl as in most siblings.
     */
    public CollectMappingContinuation(ProfileMappingRepository2 profileMappingRepository2, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = profileMappingRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.collectMapping(null, this);
    }
}
