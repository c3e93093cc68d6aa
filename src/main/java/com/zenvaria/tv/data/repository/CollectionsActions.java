/*
 * Keeps a suspended syncAccount call's state: five saved references, one saved boolean, the resume
 * label and the result. When z runs, it stores the result, flags label and calls syncAccount again
 * with this object.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for SessionRepository.syncAccount.
public final class CollectionsActions extends cg.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    boolean Z$0;
    int label;
    Object result;
    final SessionRepository this$0;

    public CollectionsActions(SessionRepository sessionRepository, cg.c_2 completion) {
        super(completion);
        this.this$0 = sessionRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncAccount(this, null, null, false);
    }
}
