/*
 * State of a suspended MediaDetailsRepository.fetchImdbIdForTitle call; z saves the resumed value
 * in result and calls that method again with this object.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for MediaDetailsRepository.fetchImdbIdForTitle. */
public final class FetchImdbIdForTitleContinuation extends cg.c_2 {
    final MediaDetailsRepository repository;
    Object result;
    int label;

    public FetchImdbIdForTitleContinuation(MediaDetailsRepository repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // The sign bit flags the label so the call resumes instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return repository.fetchImdbIdForTitle(null, 0, null, this);
    }
}
