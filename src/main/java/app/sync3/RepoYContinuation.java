/*
 * A resumption frame for PrimeHubApi.fetchPlaybackLink that holds the step label and last result.
 * On resume it sets label's sign bit and re-enters the method with null and zero arguments and
 * itself as continuation.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoYContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PrimeHubApi repo;

    public RepoYContinuation(PrimeHubApi primeHubApi, ContinuationImpl continuation) {
        super(continuation);
        this.repo = primeHubApi;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.fetchPlaybackLink(null, null, null, null, 0L, this);
    }
}
