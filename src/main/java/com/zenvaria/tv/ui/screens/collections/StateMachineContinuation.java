package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public int minError;
    public final ItemLabelHelper owner;
    public Object result;

    public StateMachineContinuation(ItemLabelHelper ilh, ContinuationImpl continuation) {
        super(continuation);
        this.owner = ilh;
    }

    /**
     * Sets the sign bit of minError to mark a resumed call, then re-enters fetchCountryTitle with
     * this continuation.
     */
    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.minError |= Integer.MIN_VALUE;
        return owner.fetchCountryTitle(null, this);
    }
}
