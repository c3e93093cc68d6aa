package com.zenvaria.tv.data.repository;

public final class CacheLoadContinuation extends cg.c_2 {
    long savedLong0;
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    boolean savedBoolean0;
    Object result;
    int label;
    final SingleFlightCache cache;

    public CacheLoadContinuation(SingleFlightCache singleFlightCache, cg.c_2 continuation) {
        super(continuation);
        this.cache = singleFlightCache;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Calls load again with null, false, null and null. The long, the boolean and the four
        // object slots travel in this object.
        return this.cache.load(null, false, null, null, this);
    }
}
