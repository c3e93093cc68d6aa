/*
 * Saved frame for the manager's commitCheckpoint suspend call, keeping the manager and scope
 * together with the last result and label across suspension.
 */
package app.sync2;

import coroutines.BaseContinuation;

public final class RepositoryContinuation3 extends BaseContinuation {
    public UserSyncManager savedManager;
    public Scope scope;
    public Object result;
    public int label;
    public final UserSyncManager manager;

    public RepositoryContinuation3(UserSyncManager manager, BaseContinuation completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks resumption before commitCheckpoint is re-entered with this frame.
        label |= 0x80000000;
        return manager.commitCheckpoint(null, this);
    }
}
