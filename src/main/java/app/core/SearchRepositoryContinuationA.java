/*
 * Carries state for TraktTokenStore.getAccessToken between suspensions. z records the value it
 * receives, sets the top bit of suspendState, and calls getAccessToken again with two nulls and
 * this object.
 */
package app.core;

import cg.c_2;

public final class SearchRepositoryContinuationA extends c_2 {

    public Object value;
    public int suspendState;
    public Object first;

    public Object second;
    public final TraktTokenStore outer;

    public Object third;

    public SearchRepositoryContinuationA(TraktTokenStore store, c_2 continuation) {
        super(continuation);
        this.outer = store;
    }

    @Override
    public final Object z(Object obj) {
        this.value = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.getAccessToken(null, null, this);
    }
}
