package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public int label;
    public final ItemLabelHelper owner;
    public Object result;

    public StateMachineContinuation(ItemLabelHelper owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    /**
     * Sets the sign bit of label to mark a resumed call, then re-enters fetchCountryTitle with
     * this continuation.
     */
    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.fetchCountryTitle(null, this);
    }
}
