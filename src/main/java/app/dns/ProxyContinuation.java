/*
 * Keeps the suspended state of SubscriptionChecker.preResolveAdxsDomain. invokeSuspend saves the
 * resumed value, sets the top bit of flags and calls preResolveAdxsDomain again with this object.
 * host, label and owner carry values between steps.
 */
package app.dns;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProxyContinuation extends ContinuationImpl {
    public int flags;
    public Object result;
    public String host;
    public String label;
    public SubscriptionChecker owner;
    public final SubscriptionChecker owner2;
    public int state;

    public ProxyContinuation(SubscriptionChecker owner2, ContinuationImpl completion) {
        super(completion);
        this.owner2 = owner2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return this.owner2.preResolveAdxsDomain(0, this, null);
    }
}
