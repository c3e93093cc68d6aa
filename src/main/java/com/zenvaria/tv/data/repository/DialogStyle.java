package com.zenvaria.tv.data.repository;

// Continuation state for CatalogAvailabilityRepository.resolveAvailabilityForItems.
public final class DialogStyle extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final CatalogAvailabilityRepository this$0;

    public DialogStyle(CatalogAvailabilityRepository catalogAvailabilityRepository, cg.c_2 completion) {
        super(completion);
        this.this$0 = catalogAvailabilityRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null, null and false; the boolean is always false here, whatever the
        // original call used.
        return this.this$0.resolveAvailabilityForItems(null, null, false, this);
    }
}
