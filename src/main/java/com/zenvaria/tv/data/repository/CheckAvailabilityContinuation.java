package com.zenvaria.tv.data.repository;

/**
 * Resume state for checkAvailability, holding one int and three objects. Each resume sets the sign
 * bit of label first.
 */
public final class CheckAvailabilityContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final MediaDetailsRepository repository;
    int label;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.checkAvailability(0, this);
    }

    public CheckAvailabilityContinuation(MediaDetailsRepository $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
