/*
 * A resumption frame for PrimeHubApi.sendConnectionReport that holds an API reference, the step
 * label and the last result. invokeSuspend sets label's sign bit and calls sendConnectionReport
 * again with two nulls and itself.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoTContinuation extends ContinuationImpl {
    public PrimeHubApi cachedRepo;
    public int label;
    public Object result;
    public final PrimeHubApi repo;

    public RepoTContinuation(PrimeHubApi primeHubApi, ContinuationImpl continuation) {
        super(continuation);
        this.repo = primeHubApi;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.sendConnectionReport(null, null, this);
    }
}
