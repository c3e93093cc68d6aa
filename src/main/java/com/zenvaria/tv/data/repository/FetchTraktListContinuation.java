/*
 * Saves the resumed result, sets the top bit of label and calls
 * TraktRepository.fetchTraktListSafely again with 0, 0, itself and two nulls.
 */
package com.zenvaria.tv.data.repository;

public final class FetchTraktListContinuation extends cg.c_2 {
    Object result;
    final TraktRepository repository;
    int label;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchTraktListSafely(0, 0, this, null, null);
    }

    public FetchTraktListContinuation(TraktRepository $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
