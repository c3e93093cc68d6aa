/*
 * Keeps the suspended state of SubscriptionChecker.getStatusResponse. invokeSuspend records the
 * resumed value, sets the top bit of flags and re-enters getStatusResponse with this object.
 * entry, host and owner carry values between steps.
 */
package app.dns;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CallContinuation extends ContinuationImpl {
    public CachedAccount entry;
    public String host;
    public int flags;
    public SubscriptionChecker owner;
    public final SubscriptionChecker owner2;
    public int state;
    public Object result;

    public CallContinuation(SubscriptionChecker owner2, ContinuationImpl completion) {
        super(completion);
        this.owner2 = owner2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner2.getStatusResponse(0, null, null, this);
    }
}
