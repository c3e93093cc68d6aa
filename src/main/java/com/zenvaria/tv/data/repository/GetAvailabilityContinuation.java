/*
 * Continuation for CatalogAvailabilityRepository.resolveAvailability: invokeSuspend stores the
 * resumed result, sets label's top bit and calls resolveAvailability again with null, false and
 * this object.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetAvailabilityContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CatalogAvailabilityRepository this$0;

    public GetAvailabilityContinuation(CatalogAvailabilityRepository repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.resolveAvailability(null, false, this);
    }
}
