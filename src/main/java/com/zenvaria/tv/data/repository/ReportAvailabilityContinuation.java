/*
 * Continuation for CatalogAvailabilityRepository.reportAvailability with seven object slots,
 * holding the label and last result between suspensions.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReportAvailabilityContinuation extends ContinuationImpl {
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    Object local4;
    Object local5;
    Object local6;
    int label;
    Object result;
    final CatalogAvailabilityRepository owner;

    public ReportAvailabilityContinuation(CatalogAvailabilityRepository catalogAvailabilityRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = catalogAvailabilityRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, so reportAvailability, re-entered with this object,
        // continues from the stored label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.reportAvailability(null, null, null, null, null, null, this);
    }
}
