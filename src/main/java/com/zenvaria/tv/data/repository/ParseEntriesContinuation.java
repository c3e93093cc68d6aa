/*
 * Suspended state of WatchlistRepository.parseEntries. z keeps the resumed result, sets the top
 * bit of label and calls parseEntries with 0, itself and null; any JSONException propagates to the
 * caller.
 */
package com.zenvaria.tv.data.repository;

import org.json.JSONException;

public final class ParseEntriesContinuation extends cg.c_2 {
    Object result;
    final WatchlistRepository repository;
    int label;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;

    @Override
    public final Object z(Object $result) throws JSONException {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.parseEntries(0, this, null);
    }

    public ParseEntriesContinuation(WatchlistRepository $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
