/*
 * Holds the resume value and label for IptvRepository.loadChannels and calls that method again
 * with itself as the continuation.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class LoadChannelsContinuation extends BaseContinuationImpl {
    final IptvRepository owner;
    Object result;
    int label;

    public LoadChannelsContinuation(IptvRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both boolean parameters are passed as false and the first argument as null when the
        // frame resumes the method.
        return this.owner.loadChannels(null, false, false, this);
    }
}
