/*
 * Keeps resume state for StreamRepository.resolveSources in three object fields. z stores the
 * incoming value, sets label's sign bit and calls resolveSources again with three nulls and this
 * object.
 */
package com.zenvaria.tv.data.repository;

public final class ResolveSourcesContinuation
        extends cg.c_2 {
    Object spilled0;
    Object spilled1;
    Object spilled2;
    int label;
    Object result;
    final StreamRepository outer;

    public ResolveSourcesContinuation(StreamRepository streamRepository, cg.c_2 baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = streamRepository;
    }

    @Override
    public final Object z(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.outer.resolveSources(null, null, null, this);
    }
}
