package com.zenvaria.tv.data.repository;

public final class GetCountryCodeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final KidsContentRepository kidsContentRepository;
    Object spilledObject0;
    Object result;
    int label;

    public GetCountryCodeContinuation(KidsContentRepository kidsContentRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.kidsContentRepository = kidsContentRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting bit 31 keeps the low bits, e.g. label 1 becomes -2147483647; getKidsPolicy
        // takes this object as its only argument.
        this.label |= Integer.MIN_VALUE;
        return this.kidsContentRepository.getKidsPolicy(this);
    }
}
