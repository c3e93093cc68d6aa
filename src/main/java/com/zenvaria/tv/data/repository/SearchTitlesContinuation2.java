/*
 * Holds the resume state for MediaDetailsRepository.searchTitles, which is one saved object, one
 * saved int and the label, handed back to searchTitles on each resume.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public final class SearchTitlesContinuation2 extends BaseContinuationImpl {
    int I$0;
    Object L$0;
    int label;
    Object result;
    final MediaDetailsRepository this$0;

    public SearchTitlesContinuation2(MediaDetailsRepository repository, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // These are placeholder arguments, and the marked label makes searchTitles continue from
        // its saved state.
        return this.this$0.searchTitles(null, 0, false, this);
    }
}
