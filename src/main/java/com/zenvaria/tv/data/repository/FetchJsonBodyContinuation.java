/*
 * Holds the resume value and label for AddonRepository.fetchJsonBody and re-enters that static
 * method when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class FetchJsonBodyContinuation extends BaseContinuationImpl {
    final AddonRepository owner;
    Object result;
    int label;

    public FetchJsonBodyContinuation(AddonRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The static method takes the repository as its first parameter, so owner is passed
        // explicitly along with a null argument and this frame.
        return AddonRepository.fetchJsonBody(this.owner, null, this);
    }
}
