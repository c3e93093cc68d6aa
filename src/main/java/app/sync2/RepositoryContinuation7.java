/*
 * Minimal saved frame for the manager's awaitIdle suspend call, holding only the last result and
 * the label.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation7 extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserSyncManager manager;

    public RepositoryContinuation7(UserSyncManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks resumption before awaitIdle is re-entered with this frame.
        label |= 0x80000000;
        return manager.awaitIdle(0L, this);
    }
}
