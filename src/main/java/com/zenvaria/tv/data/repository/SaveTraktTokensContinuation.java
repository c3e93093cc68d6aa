/*
 * Keeps a suspended saveTraktTokens call's three saved references, label and result. When Kotlin
 * calls invokeSuspend after the awaited step, it stores the outcome, flags label and re-enters
 * saveTraktTokens with this object.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for TraktRepository.saveTraktTokens.
public final class SaveTraktTokensContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final TraktRepository this$0;

    public SaveTraktTokensContinuation(TraktRepository traktRepository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveTraktTokens(null, this);
    }
}
