package com.zenvaria.tv.data.repository;

public final class VerifySessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final AuthRepository sessionRepository;
    Object spilledObject0;
    Object result;
    int label;

    public VerifySessionContinuation(AuthRepository sessionRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.sessionRepository = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Bit 31 is added, e.g. 1 becomes -2147483647, before verifySession is called again with
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.sessionRepository.verifySession(null, 0L, this);
    }
}
