/*
 * Holds the suspension state of IptvRepository.loadCategoryItems, with one saved long and five
 * saved object slots next to the resume value and label.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class LoadCategoryItemsContinuation extends BaseContinuationImpl {
    final IptvRepository owner;
    Object result;
    int label;
    long savedLong0;
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    Object saved4;

    public LoadCategoryItemsContinuation(IptvRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters with a null category argument; setting only the sign bit means label 1 becomes
        // 0x80000001 and the resume point is kept.
        return this.owner.loadCategoryItems(null, this);
    }
}
