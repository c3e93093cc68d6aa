package com.zenvaria.tv.data.repository;

import coroutines.BaseContinuationImpl;

public final class ReadPayloadFileContinuation extends BaseContinuationImpl {
    int label;
    Object result;
    final AccountSyncStore this$0;

    public ReadPayloadFileContinuation(AccountSyncStore store, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = store;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label, then re-enters readPayloadFile with this object to resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readPayloadFile(this);
    }
}
