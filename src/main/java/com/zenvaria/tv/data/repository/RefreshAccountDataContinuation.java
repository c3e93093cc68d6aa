package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state of refreshAccountData, with four object slots preserved across each resume.
 */
public final class RefreshAccountDataContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final AuthRepository this$0;

    public RefreshAccountDataContinuation(AuthRepository sessionRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells refreshAccountData to continue instead of starting again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshAccountData(null, null, this);
    }
}
