/*
 * Continuation for KidsContentRepository.isProfileRestricted that keeps only the label and the
 * resumed result, with no slots for saved values.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IsProfileRestrictedContinuation extends ContinuationImpl {
    int label;
    Object result;
    final KidsContentRepository owner;

    public IsProfileRestrictedContinuation(KidsContentRepository kidsContentRepository, Continuation continuation) {
        super(continuation);
        this.owner = kidsContentRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit lets isProfileRestricted, called again with this object, recognise a
        // resumption and proceed from the stored label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.isProfileRestricted(this);
    }
}
