/*
 * Holds the suspended state of KidsContentRepository.getAvailabilityRevision, saving one int and
 * one object slot, for the repository captured at construction.
 */
package com.zenvaria.tv.data.repository;

public final class GetMaxSeasonNumberContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int I$0;
    Object L$0;
    int label;
    Object result;
    final KidsContentRepository this$0;

    public GetMaxSeasonNumberContinuation(KidsContentRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the resume point stored in the low bits of label untouched.
        this.label |= Integer.MIN_VALUE;
        // Re-enters getAvailabilityRevision with this object as its only argument after storing the
        // resumed value.
        return this.this$0.getAvailabilityRevision(this);
    }
}
