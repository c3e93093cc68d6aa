/*
 * State of a suspended MediaDetailsRepository.fetchSourceStatus call: five saved objects, one
 * saved int, the label and the last resumed value.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for MediaDetailsRepository.fetchSourceStatus. */
public final class FetchSourceStatusContinuation extends cg.c_2 {
    final MediaDetailsRepository repository;
    Object result;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int I$0;

    public FetchSourceStatusContinuation(MediaDetailsRepository repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // The sign bit tells fetchSourceStatus that this object carries a resumption.
        this.label |= Integer.MIN_VALUE;
        return repository.fetchSourceStatus(null, 0, null, this);
    }
}
