/*
 * Holds the resume state for CatalogAvailabilityRepository.getAvailabilityMode and re-enters that
 * method with itself when resumed.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AvailabilityModeContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CatalogAvailabilityRepository this$0;

    public AvailabilityModeContinuation(CatalogAvailabilityRepository repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks a resume through this object; the call passes false along
        // with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAvailabilityMode(false, this);
    }
}
