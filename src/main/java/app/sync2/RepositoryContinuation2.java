/*
 * Minimal saved frame for the manager's reportDomainStatus suspend call: it stores only the last
 * result and the label, and nothing else survives suspension here.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserSyncManager manager;

    public RepositoryContinuation2(UserSyncManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells reportDomainStatus that it is resuming this frame.
        label |= 0x80000000;
        return manager.reportDomainStatus(null, null, null, 0L, null, false, this);
    }
}
