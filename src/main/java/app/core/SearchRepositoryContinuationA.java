package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchRepositoryContinuationA extends ContinuationImpl {

    public Object value;
    public int suspendState;
    public Object first;

    public Object second;
    public final TraktTokenStore outer;

    public Object third;

    public SearchRepositoryContinuationA(TraktTokenStore store, ContinuationImpl continuation) {
        super(continuation);
        this.outer = store;
    }

    /**
     * Keeps the delivered value and flags suspendState's sign bit, then calls getAccessToken again
     * with this object as its continuation.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.getAccessToken(null, null, this);
    }
}
