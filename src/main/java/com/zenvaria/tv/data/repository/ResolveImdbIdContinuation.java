package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds resolveImdbId's int slot and three object slots between suspension and resume.
 */
public final class ResolveImdbIdContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final MediaDetailsRepository this$0;

    public ResolveImdbIdContinuation(MediaDetailsRepository catalogRepository2, ContinuationImpl completion) {
        super(completion);
        this.this$0 = catalogRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags re-entry into resolveImdbId as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveImdbId(null, 0, null, this);
    }
}
