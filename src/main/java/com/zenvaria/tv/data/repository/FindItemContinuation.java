/*
 * Saved state of TraktRepository.findContinueWatchingItem: one int slot, three object slots, a
 * label and the result. z stores the resume value, sets label's sign bit and re-enters the method
 * with null and zero arguments.
 */
package com.zenvaria.tv.data.repository;

import cg.c_2;

public final class FindItemContinuation extends c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final TraktRepository this$0;

    public FindItemContinuation(TraktRepository traktRepository, c_2 completion) {
        super(completion);
        this.this$0 = traktRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findContinueWatchingItem(null, 0, null, null, this);
    }
}
