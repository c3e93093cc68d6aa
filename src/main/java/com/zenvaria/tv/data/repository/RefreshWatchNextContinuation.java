/*
 * Continuation for LauncherRepository.refreshWatchNext: invokeSuspend keeps the resumed result,
 * sets the top bit of label and calls refreshWatchNext again with this object.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshWatchNextContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final LauncherRepository this$0;

    public RefreshWatchNextContinuation(LauncherRepository repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.refreshWatchNext(this);
    }
}
