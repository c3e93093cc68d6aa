/*
 * Keeps resume state for StreamRepository.resolveStreamResult. z stores the incoming value, sets
 * label's sign bit and calls that method again with this object.
 */
package com.zenvaria.tv.data.repository;

public final class StreamResultContinuation
        extends cg.c_2 {
    int label;
    Object result;
    final StreamRepository outer;

    public StreamResultContinuation(StreamRepository streamRepository, cg.c_2 baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = streamRepository;
    }

    @Override
    public final Object z(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        Object v0 = this.outer.resolveStreamResult(null, this);
        // A bg.a_2.COROUTINE_SUSPENDED result is returned as is, and any other result is wrapped
        // in a vf.o_2.
        if (v0 == bg.a_2.COROUTINE_SUSPENDED) {
            return v0;
        }
        return new vf.o_2(v0);
    }
}
