/*
 * Carries state for re-entering IptvRepository.updateStream, with four object slots; z saves the
 * incoming value, sets label's top bit and calls updateStream with null, null, false and itself.
 */
package com.zenvaria.tv.data.repository;

public final class StreamUpdateContinuation extends cg.c_2 {
    final IptvRepository repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;
    Object spill2;
    Object spill3;

    public StreamUpdateContinuation(IptvRepository iptvRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = iptvRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateStream(null, null, false, this);
    }
}
