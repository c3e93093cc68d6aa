/*
 * Resumes IptvRepository.loadSources; z stores the result, sets label's sign bit and calls back
 * with a null and this, which offers four object slots.
 */
package com.zenvaria.tv.data.repository;

public final class LoadSourcesContinuation extends cg.c_2 {
    final IptvRepository iptvRepository;
    Object spilledObject0;
    Object spilledObject1;
    Object spilledObject2;
    Object spilledObject3;
    Object result;
    int label;

    public LoadSourcesContinuation(IptvRepository iptvRepository, cg.c_2 continuation) {
        super(continuation);
        this.iptvRepository = iptvRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.iptvRepository.loadSources(null, this);
    }
}
