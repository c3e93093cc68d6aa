/*
 * Saved frame for the manager's fetchRemoteSnapshot suspend call. While that call is suspended, it
 * keeps the key, scope and name, a map of collected pages, a timestamp and a page count, plus the
 * last result and label.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.HashMap;

public final class RepositoryContinuation4 extends ContinuationImpl {
    public UserSyncManager savedManager;
    public String key;
    public Scope scope;
    public String name;
    public HashMap pages;
    public long timestamp;
    public int totalPages;
    public Object result;
    public int label;
    public final UserSyncManager manager;

    public RepositoryContinuation4(UserSyncManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label tells fetchRemoteSnapshot to continue with this frame's saved
        // state.
        label |= 0x80000000;
        return manager.fetchRemoteSnapshot(null, null, null, 0L, this);
    }
}
