package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchRepositoryContinuationD extends ContinuationImpl {

    public boolean forceRefresh;
    public Object input;
    public int suspendState;
    public final TraktTokenStore outer;

    public TraktTokenStore repository;

    public SearchRepositoryContinuationD(TraktTokenStore connectionSettings, ContinuationImpl continuation) {
        super(continuation);
        this.outer = connectionSettings;
    }

    /**
     * Here the delivered value goes to input. It then flags suspendState's sign bit and re-enters
     * clearAllTokens with this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.clearAllTokens(false, this);
    }
}
