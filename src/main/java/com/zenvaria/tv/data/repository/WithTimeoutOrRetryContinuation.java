/*
 * Holds the suspended state of the static SessionRepository.withTimeoutOrRetry with no saved
 * locals, only label and result; a resumption calls it with null, null, 0L and this object.
 */
package com.zenvaria.tv.data.repository;

public final class WithTimeoutOrRetryContinuation extends cg.c_2 {
    int label;
    Object result;

    public WithTimeoutOrRetryContinuation(ag.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SessionRepository.withTimeoutOrRetry(null, null, 0L, this);
    }
}
