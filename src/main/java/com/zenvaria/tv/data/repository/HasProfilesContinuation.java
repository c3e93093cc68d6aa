/*
 * Resume point for ProfileRepository2.hasProfiles: invokeSuspend records the resumed value in
 * result, sets the top bit of label and re-enters hasProfiles with this object as continuation.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HasProfilesContinuation extends ContinuationImpl {
    Object result;
    int label;

    final ProfileRepository2 this$0;

    public HasProfilesContinuation(ProfileRepository2 profileRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = profileRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hasProfiles(this);
    }
}
