/*
 * State of a suspended MediaDetailsRepository.resolveAvailabilityForSources call, with six saved
 * objects and one boolean.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for MediaDetailsRepository.resolveAvailabilityForSources. */
public final class ResolveAvailabilityForSourcesContinuation extends cg.c_2 {
    final MediaDetailsRepository repository;
    Object result;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    boolean Z$0;

    public ResolveAvailabilityForSourcesContinuation(MediaDetailsRepository repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // z stores the resumed value, sets the sign bit of label, and calls
        // resolveAvailabilityForSources again with this object as its last argument.
        return repository.resolveAvailabilityForSources(null, null, false, false, null, this);
    }
}
