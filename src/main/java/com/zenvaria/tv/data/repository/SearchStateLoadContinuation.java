/*
 * Keeps resume state for SearchState.load. z stores the incoming value, sets label's sign bit and
 * calls the static load again with outer and this object.
 */
package com.zenvaria.tv.data.repository;

public final class SearchStateLoadContinuation
        extends cg.c_2 {
    Object spilled0;
    int label;
    Object result;
    final SearchState outer;

    public SearchStateLoadContinuation(SearchState searchState, cg.c_2 baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = searchState;
    }

    @Override
    public final Object z(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return SearchState.load(this.outer, this);
    }
}
