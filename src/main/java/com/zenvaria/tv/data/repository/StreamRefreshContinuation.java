/*
 * Carries state for re-entering IptvRepository.refreshStream, with a boolean and two object slots;
 * z calls refreshStream with this object first, then null, null and false.
 */
package com.zenvaria.tv.data.repository;

public final class StreamRefreshContinuation extends cg.c_2 {
    int label;
    final IptvRepository repository;
    Object result;
    boolean spill0;
    Object spill1;
    Object spill2;

    public StreamRefreshContinuation(IptvRepository iptvRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = iptvRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshStream(this, null, null, false);
    }
}
