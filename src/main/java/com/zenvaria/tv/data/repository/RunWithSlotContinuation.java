/*
 * Holds the resume value, label and one saved slot for RequestThrottle.runWithSlot, and re-enters
 * it with itself when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class RunWithSlotContinuation extends BaseContinuationImpl {
    final RequestThrottle owner;
    Object result;
    int label;
    Object saved0;

    public RunWithSlotContinuation(RequestThrottle owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The block argument is passed as null, and the label above now has its sign bit set, so 1
        // becomes 0x80000001.
        return this.owner.runWithSlot(null, this);
    }
}
