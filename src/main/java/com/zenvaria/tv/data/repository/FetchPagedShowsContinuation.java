/*
 * Suspended state of the static TraktRepository.fetchPagedShows. z stores the resumed result, sets
 * the top bit of label and calls that method with the repository, null and this continuation.
 */
package com.zenvaria.tv.data.repository;

public final class FetchPagedShowsContinuation extends cg.c_2 {
    Object result;
    final TraktRepository repository;
    int label;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int I$1;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return TraktRepository.fetchPagedShows(this.repository, null, this);
    }

    public FetchPagedShowsContinuation(TraktRepository $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
