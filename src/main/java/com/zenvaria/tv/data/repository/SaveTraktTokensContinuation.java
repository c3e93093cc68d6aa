package com.zenvaria.tv.data.repository;

// Continuation state for TraktRepository.saveTraktTokens.
public final class SaveTraktTokensContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final TraktRepository this$0;

    public SaveTraktTokensContinuation(TraktRepository traktRepository, cg.c_2 completion) {
        super(completion);
        this.this$0 = traktRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // Setting the sign bit makes label negative; reading the step number needs the mask, e.g.
        // label & Integer.MAX_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveTraktTokens(null, this);
    }
}
