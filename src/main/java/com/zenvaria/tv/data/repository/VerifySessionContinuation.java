/*
 * Resumes SessionRepository.verifySession; z saves the result, sets bit 31 of label and calls back
 * with null, 0L and this.
 */
package com.zenvaria.tv.data.repository;

public final class VerifySessionContinuation extends cg.c_2 {
    final SessionRepository sessionRepository;
    Object spilledObject0;
    Object result;
    int label;

    public VerifySessionContinuation(SessionRepository sessionRepository, cg.c_2 continuation) {
        super(continuation);
        this.sessionRepository = sessionRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // Bit 31 keeps the low bits: label 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.sessionRepository.verifySession(null, 0L, this);
    }
}
