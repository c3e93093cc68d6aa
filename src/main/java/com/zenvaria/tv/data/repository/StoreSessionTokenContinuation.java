/*
 * Keeps resume state for the static AuthRepository.storeSessionToken. z stores the incoming value,
 * sets label's sign bit and calls it again with this object.
 */
package com.zenvaria.tv.data.repository;

public final class StoreSessionTokenContinuation
        extends cg.c_2 {
    Object spilled0;
    Object spilled1;
    int label;
    Object result;

    public StoreSessionTokenContinuation(ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return AuthRepository.storeSessionToken(null, null, this);
    }
}
