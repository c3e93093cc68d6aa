package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the manager and scope alive while commitCheckpoint is suspended.
 */
public final class RepositoryContinuation3 extends ContinuationImpl {
    public UserSyncManager savedManager;
    public Scope scope;
    public Object result;
    public int label;
    public final UserSyncManager manager;

    public RepositoryContinuation3(UserSyncManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // The null argument is ignored on resume, because state comes from the fields here.
        return manager.commitCheckpoint(null, this);
    }
}
