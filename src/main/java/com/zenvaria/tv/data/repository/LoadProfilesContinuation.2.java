/*
 * Continuation for ProfileManager.loadProfiles with no saved-value slots. When resumed it records
 * the result, marks label's sign bit and calls loadProfiles again with itself.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadProfilesContinuation extends ContinuationImpl {
    int label;
    Object result;
    final ProfileManager owner;

    public LoadProfilesContinuation(ProfileManager profileManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = profileManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadProfiles(this);
    }
}
