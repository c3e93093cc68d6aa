/*
 * Keeps the suspended state of AccountManager.transferToAccount. invokeSuspend stores the resumed
 * value, sets the top bit of state and calls transferToAccount again with this object.
 */
package app.dns;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public int state;
    public Object value;
    public final AccountManager owner;

    public RetryContinuation(AccountManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        this.state |= Integer.MIN_VALUE;
        return this.owner.transferToAccount(this);
    }
}
