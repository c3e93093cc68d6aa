/*
 * Saves the state of a suspended resolveAvailabilityForItems call: one saved reference, the resume
 * label and the result.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for CatalogAvailabilityRepository.resolveAvailabilityForItems.
public final class DialogStyle extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CatalogAvailabilityRepository this$0;

    public DialogStyle(CatalogAvailabilityRepository catalogAvailabilityRepository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = catalogAvailabilityRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveAvailabilityForItems(null, null, false, this);
    }
}
