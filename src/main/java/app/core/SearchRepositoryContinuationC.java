/*
 * Carries state for TraktTokenStore.clearProfileTokens. z stores its argument in value, sets the
 * top bit of suspendState to flag a resumption, and re-enters clearProfileTokens with null and
 * this object.
 */
package app.core;

import cg.c_2;

public final class SearchRepositoryContinuationC extends c_2 {

    public Object value;
    public final TraktTokenStore outer;
    public Object first;
    public int suspendState;

    public Object second;

    public SearchRepositoryContinuationC(TraktTokenStore store, c_2 continuation) {
        super(continuation);
        this.outer = store;
    }

    @Override
    public final Object z(Object obj) {
        this.value = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.clearProfileTokens(null, this);
    }
}
