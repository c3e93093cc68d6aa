package com.zenvaria.tv.data.repository;

public final class HandleOtherAppSignOutContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final AuthRepository this$0;

    public HandleOtherAppSignOutContinuation(AuthRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the resumed value and sets label's sign bit before re-entering
        // handleOtherAppSignOut with this object.
        return this.this$0.handleOtherAppSignOut(this);
    }
}
