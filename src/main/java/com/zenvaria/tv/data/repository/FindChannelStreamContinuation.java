/*
 * Holds the resume value and label for IptvRepository.findChannelStream and re-enters it with
 * itself as the continuation when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class FindChannelStreamContinuation extends BaseContinuationImpl {
    final IptvRepository owner;
    Object result;
    int label;

    public FindChannelStreamContinuation(IptvRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the sign bit keeps the low bits intact, so label 3 becomes 0x80000003
        // before findChannelStream runs again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.findChannelStream(null, null, this);
    }
}
