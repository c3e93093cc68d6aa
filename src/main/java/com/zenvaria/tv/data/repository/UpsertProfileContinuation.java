/*
 * Continuation for ProfileRepository2.upsertProfile with three object slots and a boolean slot. On
 * resume it records the result, flags label's sign bit and re-enters upsertProfile with itself.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONException;

public final class UpsertProfileContinuation extends ContinuationImpl {
    Object local0;
    Object local1;
    Object local2;
    boolean savedFlag;
    int label;
    Object result;
    final ProfileRepository2 owner;

    public UpsertProfileContinuation(ProfileRepository2 profileRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = profileRepository2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.upsertProfile(null, null, false, this);
    }
}
