/*
 * A resumption frame for PrimeHubApi.fetchStreamsById that keeps the step label and last result.
 * invokeSuspend sets label's sign bit and passes itself as the second argument, which is where
 * that method takes its continuation.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoZContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PrimeHubApi repo;

    public RepoZContinuation(PrimeHubApi primeHubApi, ContinuationImpl continuation) {
        super(continuation);
        this.repo = primeHubApi;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.fetchStreamsById(0, this, null, null, null);
    }
}
