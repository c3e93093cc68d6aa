/*
 * Resumption frame for SingleFlightCache.load. invokeSuspend keeps the delivered value in result,
 * flags label and re-enters load with this object, so the method resumes from the step recorded in
 * label.
 */
package com.zenvaria.tv.data.repository;

public final class CacheLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    long savedLong0;
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    boolean savedBoolean0;
    Object result;
    int label;
    final SingleFlightCache cache;

    public CacheLoadContinuation(SingleFlightCache singleFlightCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.cache = singleFlightCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit, which tells load this call is a resume
        // rather than a new request.
        this.label |= Integer.MIN_VALUE;
        return this.cache.load(null, false, null, null, this);
    }
}
