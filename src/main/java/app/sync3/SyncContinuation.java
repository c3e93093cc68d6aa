/*
 * Resume state for fetchSyncChanges on the owning API object. invokeSuspend stores the resumed
 * value, sets label's sign bit and re-enters fetchSyncChanges with null, zero and false arguments
 * and itself.
 */
package app.sync3;

public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final PrimeHubApi owner;

    public SyncContinuation(PrimeHubApi apiClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchSyncChanges(null, null, null, 0L, null, 0, false, this);
    }
}
