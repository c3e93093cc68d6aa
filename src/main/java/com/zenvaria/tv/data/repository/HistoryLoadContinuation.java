/*
 * Carries state for re-entering the static TraktRepository.fetchPagedShowList; besides result and
 * label it holds two int and three object slots, and z calls that method with the repository, null
 * and itself.
 */
package com.zenvaria.tv.data.repository;

public final class HistoryLoadContinuation extends cg.c_2 {
    int intSpill0;
    int intSpill1;
    int label;
    Object result;
    final TraktRepository repository;
    Object spill0;
    Object spill1;
    Object spill2;

    public HistoryLoadContinuation(TraktRepository traktRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = traktRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TraktRepository.fetchPagedShowList(this.repository, null, this);
    }
}
