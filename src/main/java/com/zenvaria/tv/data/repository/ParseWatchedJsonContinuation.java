package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;
import org.json.JSONException;

/**
 * Frame for TraktRepository.parseWatchedJson; resuming can propagate a JSONException from the
 * parse (an unchecked exception, so no throws clause).
 */
public final class ParseWatchedJsonContinuation extends BaseContinuationImpl {
    final TraktRepository owner;
    Object result;
    int label;
    Object saved0;
    Object saved1;
    Object saved2;

    public ParseWatchedJsonContinuation(TraktRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells parseWatchedJson to resume rather than restart.
        this.label |= Integer.MIN_VALUE;
        return this.owner.parseWatchedJson(null, this);
    }
}
