/*
 * Saved state of CalendarRepository.fetchShow: two object slots, a label and the result.
 * invokeSuspend records the resume value and sets label's sign bit, which tells fetchShow it is
 * being resumed. It then re-enters fetchShow with null arguments.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchShowContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CalendarRepository this$0;

    public FetchShowContinuation(CalendarRepository calendarRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = calendarRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchShow(null, null, this);
    }
}
