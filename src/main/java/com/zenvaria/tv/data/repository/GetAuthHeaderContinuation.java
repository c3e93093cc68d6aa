/*
 * Holds the suspended state of KidsContentRepository.getAuthHeader with one saved object slot.
 */
package com.zenvaria.tv.data.repository;

public final class GetAuthHeaderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final KidsContentRepository this$0;

    public GetAuthHeaderContinuation(KidsContentRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so a resume point of 1 becomes
        // 0x80000001 and its low bits stay readable.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAuthHeader(this);
    }
}
