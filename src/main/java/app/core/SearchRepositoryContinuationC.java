package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchRepositoryContinuationC extends ContinuationImpl {

    public Object value;
    public final TraktTokenStore outer;
    public Object first;
    public int suspendState;

    public Object second;

    public SearchRepositoryContinuationC(TraktTokenStore store, ContinuationImpl continuation) {
        super(continuation);
        this.outer = store;
    }

    /**
     * Stores the value and sets suspendState's sign bit before re-entering clearProfileTokens with
     * this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.clearProfileTokens(null, this);
    }
}
