/*
 * Saved state of StreamRepository.fetchStreams: two object slots, a label and the result. z stores
 * the resume value, sets label's sign bit and calls fetchStreams again with a null argument.
 */
package com.zenvaria.tv.data.repository;

import cg.c_2;

public final class FetchStreamsContinuation extends c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final StreamRepository this$0;

    public FetchStreamsContinuation(StreamRepository streamRepository, c_2 completion) {
        super(completion);
        this.this$0 = streamRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchStreams(null, this);
    }
}
