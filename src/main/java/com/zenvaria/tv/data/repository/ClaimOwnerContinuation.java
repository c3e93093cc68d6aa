/*
 * Resumption frame for WatchOwnerResolver.claimOwnerSlot. z records the delivered value in result,
 * sets the sign bit of label and calls claimOwnerSlot again with this object.
 */
package com.zenvaria.tv.data.repository;

public final class ClaimOwnerContinuation extends cg.c_2 {
    int savedInt0;
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    Object saved4;
    Object result;
    int label;

    final WatchOwnerResolver resolver;

    public ClaimOwnerContinuation(WatchOwnerResolver watchOwnerResolver, cg.c_2 continuation) {
        super(continuation);
        this.resolver = watchOwnerResolver;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // The sign bit separates a resume from a first call, while the low bits keep the step
        // index.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.claimOwnerSlot(null, null, this);
    }
}
