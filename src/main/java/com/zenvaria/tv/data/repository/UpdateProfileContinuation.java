/*
 * Continuation for ProfileRepository2.updateProfile: invokeSuspend saves the resumed result, sets
 * the top bit of label and calls updateProfile again with null, null and this object.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateProfileContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final ProfileRepository2 this$0;

    public UpdateProfileContinuation(ProfileRepository2 repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.updateProfile(null, null, this);
    }
}
