/*
 * Keeps the paused state of FootballRepository.fetchSchedule: two saved objects, one saved
 * boolean, the resume point in label, and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class RefreshStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    boolean Z$0;
    int label;
    Object result;
    final /* synthetic */ FootballRepository this$0;

    public RefreshStateContinuation(FootballRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so fetchSchedule continues from label with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSchedule(null, false, false, null, null, this);
    }
}
