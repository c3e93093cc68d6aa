/*
 * Resumption frame for TimeZoneNormalizingCollector.emit. z stores the value it receives in
 * result, flags label and re-enters emit with this object to continue the pending step.
 */
package com.zenvaria.tv.data.repository;

public final class CollectorEmitContinuation extends cg.c_2 {
    Object saved0;
    Object result;
    int label;

    final TimeZoneNormalizingCollector collector;

    public CollectorEmitContinuation(TimeZoneNormalizingCollector timeZoneNormalizingCollector, ag.d_2 continuation) {
        super(continuation);
        this.collector = timeZoneNormalizingCollector;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
