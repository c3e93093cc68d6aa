/*
 * Kotlin coroutine continuation for CalendarRepository.fetchMovie: when the coroutine machinery
 * resumes it, invokeSuspend stores the result, sets label's sign bit, and calls fetchMovie with
 * two nulls, false and this as its continuation.
 */
package com.zenvaria.tv.data.repository;

public final class ImportContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final CalendarRepository outer;
    public ImportContinuation(CalendarRepository outer, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.outer = outer;
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchMovie(null, null, false, this);
    }
}
