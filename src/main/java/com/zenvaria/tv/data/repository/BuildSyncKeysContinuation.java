/*
 * Saves the state of a suspended TraktRepository.buildSyncKeys call and re-enters that method when
 * it is resumed.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for TraktRepository.buildSyncKeys. */
public final class BuildSyncKeysContinuation extends cg.c_2 {
    final TraktRepository repository;
    Object result;
    int label;

    public BuildSyncKeysContinuation(TraktRepository repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // The sign bit marks the label as a resumption when buildSyncKeys receives this object.
        this.label |= Integer.MIN_VALUE;
        return repository.buildSyncKeys(this);
    }
}
