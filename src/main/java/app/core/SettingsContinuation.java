/*
 * Suspension frame for TraktTokenStore.saveTokens. It holds the flag, state, action and two
 * strings that the method keeps while suspended, and calls saveTokens again with itself when the
 * coroutine resumes.
 */
package app.core;

import app.coroutine.internal.ContinuationImpl;
import app.lambda.Action;

public final class SettingsContinuation extends ContinuationImpl {
    public boolean savedFlag;
    public Object savedState;
    public Action savedLock;
    public String savedUrl, savedName;

    public Object result;
    public int label;
    public final TraktTokenStore this$0;

    public SettingsContinuation(final TraktTokenStore traktTokenStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = traktTokenStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveTokens(null, null, null, null, this);
    }
}
