/*
 * Carries state for TraktTokenStore.clearAllTokens. z stores its argument in input, sets the top
 * bit of suspendState, and calls clearAllTokens again with false and this object.
 */
package app.core;

import cg.c_2;

public final class SearchRepositoryContinuationD extends c_2 {

    public boolean forceRefresh;
    public Object input;
    public int suspendState;
    public final TraktTokenStore outer;

    public TraktTokenStore repository;

    public SearchRepositoryContinuationD(TraktTokenStore connectionSettings, c_2 continuation) {
        super(continuation);
        this.outer = connectionSettings;
    }

    @Override
    public final Object z(Object obj) {
        this.input = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.clearAllTokens(false, this);
    }
}
