/*
 * Suspension frame for the static PrimeHubApi.request. Resuming stores the result, sets the sign
 * bit of label while keeping its lower bits, and calls request again with the owner, null
 * arguments and this frame.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {

    public PrimeHubApi api;

    public Object result;

    public int label;

    public final PrimeHubApi owner;

    public ResultContinuation(PrimeHubApi owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PrimeHubApi.request(this.owner, null, null, null, null, this);
    }
}
