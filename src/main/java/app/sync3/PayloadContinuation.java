/*
 * Suspension frame for execute on its owning PrimeHubApi. Resuming stores the result, sets the
 * sign bit of label while keeping its lower bits, and calls owner.execute again with null and zero
 * arguments and this frame.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PayloadContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final PrimeHubApi owner;

    public PayloadContinuation(PrimeHubApi owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, null, 0, null, this);
    }
}
