/*
 * Carries state for re-entering IptvRepository.resolveStream, with three object slots; z stores
 * the incoming value, sets the top bit of label and calls resolveStream with two nulls and itself.
 */
package com.zenvaria.tv.data.repository;

public final class StreamContinuation extends cg.c_2 {
    final IptvRepository repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;
    Object spill2;

    public StreamContinuation(IptvRepository iptvRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = iptvRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.resolveStream(null, null, this);
    }
}
