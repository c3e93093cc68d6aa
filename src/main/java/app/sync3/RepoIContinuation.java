/*
 * A resumption frame for BootstrapClient.bootstrapForDevice that keeps a step label, a saved since
 * value and the last result. On resume it sets label's sign bit and calls bootstrapForDevice again
 * with null arguments and itself.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoIContinuation extends ContinuationImpl {
    public int label;
    public long since;
    public Object result;
    public final BootstrapClient repo;

    public RepoIContinuation(BootstrapClient bootstrapClient, ContinuationImpl continuation) {
        super(continuation);
        this.repo = bootstrapClient;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.bootstrapForDevice(null, null, this);
    }
}
