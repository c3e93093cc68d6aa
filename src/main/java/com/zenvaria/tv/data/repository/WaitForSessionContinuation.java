/*
 * A Kotlin continuation for AuthRepository.waitForSession: invokeSuspend stores the result, sets
 * bit 31 of label and calls back with 0L and itself, offering one long and one object slot.
 */
package com.zenvaria.tv.data.repository;

public final class WaitForSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Holds the AuthRepository whose waitForSession is re-entered, despite the field name.
     */
    final AuthRepository sessionRepository;
    Object spilledObject0;
    long spilledLong0;
    Object result;
    int label;

    public WaitForSessionContinuation(AuthRepository sessionRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.sessionRepository = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label 1 becomes -2147483647 here; waitForSession is called on the repository,
        // with this object as last argument.
        this.label |= Integer.MIN_VALUE;
        return this.sessionRepository.waitForSession(0L, this);
    }
}
