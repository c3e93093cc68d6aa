package com.zenvaria.tv.data.repository;

/**
 * Resume state for invalidateRejectedSession, with three saved objects. Each resume sets the sign
 * bit of label.
 */
public final class InvalidateRejectedSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final AuthRepository repository;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.invalidateRejectedSession(null, this);
    }

    public InvalidateRejectedSessionContinuation(AuthRepository $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
