/*
 * Records a suspended runRateLimited call on CalendarRepository: four saved references, the label
 * and the result. Kotlin calls invokeSuspend when the awaited step finishes, which stores the
 * value, sets label's sign bit and re-enters runRateLimited.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for CalendarRepository.runRateLimited.
public final class RunRateLimitedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final CalendarRepository this$0;

    public RunRateLimitedContinuation(CalendarRepository calendarRepository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = calendarRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runRateLimited(null, this);
    }
}
