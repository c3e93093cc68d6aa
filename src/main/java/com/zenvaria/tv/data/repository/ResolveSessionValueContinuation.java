/*
 * Resumption frame for the static SessionRepository.resolveSessionValue. z stores the delivered
 * value in result, flags label and calls resolveSessionValue with this object so it continues.
 */
package com.zenvaria.tv.data.repository;

public final class ResolveSessionValueContinuation extends cg.c_2 {
    Object saved0;
    Object saved1;
    Object saved2;
    Object result;
    int label;

    public ResolveSessionValueContinuation(ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SessionRepository.resolveSessionValue(null, null, null, this);
    }
}
