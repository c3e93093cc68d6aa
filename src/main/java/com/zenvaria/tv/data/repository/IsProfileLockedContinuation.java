/*
 * Holds the resume value, label and one saved slot for ProfileRepository2.isProfileLocked, and
 * extends Kotlin's ContinuationImpl.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IsProfileLockedContinuation extends ContinuationImpl {
    final ProfileRepository2 owner;
    Object result;
    int label;
    Object saved0;

    public IsProfileLockedContinuation(ProfileRepository2 owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes, so label 1 becomes 0x80000001, and isProfileLocked is called
        // again with a null profile argument and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.isProfileLocked(null, this);
    }
}
