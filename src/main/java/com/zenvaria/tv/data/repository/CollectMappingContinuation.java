/*
 * Resumption frame for ProfileMappingRepository2.collectMapping. z saves the incoming value in
 * result, flags label and calls collectMapping with this object so it continues.
 */
package com.zenvaria.tv.data.repository;

public final class CollectMappingContinuation extends cg.c_2 {
    Object result;
    int label;
    Object saved0;

    final ProfileMappingRepository2 collector;

    public CollectMappingContinuation(ProfileMappingRepository2 profileMappingRepository2, ag.d_2 continuation) {
        super(continuation);
        this.collector = profileMappingRepository2;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.collectMapping(null, this);
    }
}
