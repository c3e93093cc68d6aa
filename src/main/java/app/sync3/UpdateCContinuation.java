/*
 * A resumption frame for PrimeHubRetry.executeRetrying. It keeps three Object slots and a
 * DnsSession, along with the step label and last result, so these values survive a suspension.
 * invokeSuspend sets label's sign bit and re-enters executeRetrying with three nulls and itself.
 */
package app.sync3;

import app.dns.DnsSession;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateCContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public Object third;
    public int label;
    public DnsSession session;
    public Object result;
    public final PrimeHubRetry repo;

    public UpdateCContinuation(PrimeHubRetry primeHubRetry, Continuation continuation) {
        super(continuation);
        this.repo = primeHubRetry;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.executeRetrying(null, null, null, this);
    }
}
