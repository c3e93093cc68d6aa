/*
 * Holds the suspended state of SessionRepository.handleOtherAppSignOut with one saved object slot;
 * a resumption stores the value in result, sets the sign bit of label and re-enters that method
 * with this object.
 */
package com.zenvaria.tv.data.repository;

public final class HandleOtherAppSignOutContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final SessionRepository this$0;

    public HandleOtherAppSignOutContinuation(SessionRepository repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleOtherAppSignOut(this);
    }
}
