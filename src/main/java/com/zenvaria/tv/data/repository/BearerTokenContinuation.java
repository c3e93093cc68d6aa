/*
 * Resumption frame for CatalogAvailabilityRepository.getAuthorizationHeader. invokeSuspend stores
 * the delivered value in result, flags label and calls the method again with this object so it
 * continues from where it suspended.
 */
package com.zenvaria.tv.data.repository;

public final class BearerTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object saved0;
    Object result;
    int label;

    final CatalogAvailabilityRepository repository;

    public BearerTokenContinuation(CatalogAvailabilityRepository catalogAvailabilityRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = catalogAvailabilityRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumption of the saved frame rather than a fresh call; the
        // step number stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getAuthorizationHeader(this);
    }
}
