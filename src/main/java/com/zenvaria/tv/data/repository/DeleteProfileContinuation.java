/*
 * Continuation for ProfileRepository2.deleteProfile: invokeSuspend saves the resumed result, sets
 * label's top bit and calls deleteProfile again with null and this object.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteProfileContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final ProfileRepository2 this$0;

    public DeleteProfileContinuation(ProfileRepository2 repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.deleteProfile(null, this);
    }
}
