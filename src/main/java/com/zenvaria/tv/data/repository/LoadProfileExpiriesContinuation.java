/*
 * State of a suspended TraktRepository.loadProfileExpiries call, with six saved objects in L$0
 * through L$5.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for TraktRepository.loadProfileExpiries. */
public final class LoadProfileExpiriesContinuation extends cg.c_2 {
    final TraktRepository repository;
    Object result;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;

    public LoadProfileExpiriesContinuation(TraktRepository repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // z records the resumed value, sets the sign bit of label, and hands this object back to
        // loadProfileExpiries.
        return repository.loadProfileExpiries(null, this);
    }
}
