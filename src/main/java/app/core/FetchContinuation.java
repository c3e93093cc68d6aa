/*
 * Suspension frame for TraktTokenStore.getRefreshToken. It keeps three saved values and a state
 * label across suspension and re-enters that method with itself on resume.
 */
package app.core;

import app.coroutine.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object savedState, savedValue, savedExtra;

    public Object result;
    public int label;
    public final TraktTokenStore owner;

    public FetchContinuation(final TraktTokenStore owner, ContinuationImpl frame) {
        super(frame);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.getRefreshToken(null, null, this);
    }
}
