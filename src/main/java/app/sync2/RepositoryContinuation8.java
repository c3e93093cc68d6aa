/*
 * Saved frame for the manager's switchProfile suspend call, keeping the scope and mutex across
 * suspension so the resumed call works with the same scope and lock.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class RepositoryContinuation8 extends ContinuationImpl {
    public Object savedManager;
    public Scope scope;
    public Mutex mutex;
    public Object result;
    public int label;
    public final UserSyncManager manager;

    public RepositoryContinuation8(UserSyncManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells switchProfile it is resuming this frame.
        label |= 0x80000000;
        return manager.switchProfile(null, this);
    }
}
