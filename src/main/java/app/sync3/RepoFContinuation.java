/*
 * A resumption frame for PrimeHubApi.fetchJsonWithQuery. It keeps an API reference, the step label
 * and the last result between suspensions. invokeSuspend sets label's sign bit and re-enters the
 * method with five null arguments and itself as continuation.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoFContinuation extends ContinuationImpl {
    public PrimeHubApi cachedRepo;
    public int label;
    public Object result;
    public final PrimeHubApi repo;

    public RepoFContinuation(PrimeHubApi primeHubApi, Continuation continuation) {
        super(continuation);
        this.repo = primeHubApi;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.fetchJsonWithQuery(null, null, null, null, null, this);
    }
}
