/*
 * Saved frame for the manager's syncScope suspend call, keeping the scope and the mutex across
 * suspension so the same lock object is available when execution resumes.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class RepositoryContinuation5 extends ContinuationImpl {
    public Object savedManager;
    public Scope scope;
    public Mutex mutex;
    public Object result;
    public int label;
    public final UserSyncManager manager;

    public RepositoryContinuation5(UserSyncManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this as a resumption of syncScope.
        label |= 0x80000000;
        return manager.syncScope(null, this);
    }
}
