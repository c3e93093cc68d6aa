/*
 * Holds the suspension state of KidsContentRepository.isEligibleForSource, with a saved int, two
 * saved objects and a saved boolean, and is built on Kotlin's ContinuationImpl.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IsEligibleForSourceContinuation extends ContinuationImpl {
    final KidsContentRepository owner;
    Object result;
    int label;
    int savedInt0;
    Object saved0;
    Object saved1;
    boolean savedBoolean0;

    public IsEligibleForSourceContinuation(KidsContentRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes null, 0 and false for the three parameters; after the sign bit is set, the frame
        // itself carries what the method needs.
        return this.owner.isEligibleForSource(null, 0, false, this);
    }
}
