/*
 * Keeps the paused state of TraktRepository.hasTraktToken; it holds no saved locals, just the
 * resume point in label and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class LoadSettingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final /* synthetic */ TraktRepository this$0;

    public LoadSettingsContinuation(TraktRepository traktRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so hasTraktToken continues with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hasTraktToken(this);
    }
}
