package com.zenvaria.tv.data.repository;

public final class BuildBearerHeaderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final CalendarRepository calendarRepository;
    Object spilledObject0;
    Object result;
    int label;

    public BuildBearerHeaderContinuation(CalendarRepository calendarRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.calendarRepository = calendarRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label 1 becomes -2147483647; buildBearerHeader is a member of the repository, so this
        // object is its only argument.
        this.label |= Integer.MIN_VALUE;
        return this.calendarRepository.buildBearerHeader(this);
    }
}
