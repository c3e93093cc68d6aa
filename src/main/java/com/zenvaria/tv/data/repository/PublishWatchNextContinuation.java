/*
 * Holds the suspended state of LauncherRepository.publishWatchNext, saving five object slots and
 * one boolean in Z$0; a resumption re-enters publishWatchNext with three nulls and this object.
 */
package com.zenvaria.tv.data.repository;

public final class PublishWatchNextContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    boolean Z$0;
    int label;
    Object result;
    final LauncherRepository this$0;

    public PublishWatchNextContinuation(LauncherRepository repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.publishWatchNext(null, null, null, this);
    }
}
