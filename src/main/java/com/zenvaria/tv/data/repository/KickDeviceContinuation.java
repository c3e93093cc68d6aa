/*
 * Keeps resume state for AuthRepository.kickDevice. z stores the incoming value, sets label's sign
 * bit and calls kickDevice again with this object.
 */
package com.zenvaria.tv.data.repository;

public final class KickDeviceContinuation
        extends cg.c_2 {
    Object spilled0;
    int label;
    Object result;
    final AuthRepository outer;

    public KickDeviceContinuation(AuthRepository authRepository, cg.c_2 baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = authRepository;
    }

    @Override
    public final Object z(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        Object a2 = this.outer.kickDevice(null, null, 0L, this);
        // The bg.a_2.COROUTINE_SUSPENDED value passes through unwrapped. Any other result is
        // wrapped in a vf.o_2.
        if (a2 == bg.a_2.COROUTINE_SUSPENDED) {
            return a2;
        }
        return new vf.o_2(a2);
    }
}
