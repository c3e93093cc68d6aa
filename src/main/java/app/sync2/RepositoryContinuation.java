/*
 * Saved frame for the manager's syncDomains suspend call. Across suspension points it keeps the
 * key set, scope, mutex, order flag and manager, along with the last result and the label.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Set;
import kotlinx.coroutines.sync.Mutex;

public final class RepositoryContinuation extends ContinuationImpl {
    public Object savedManager;
    public Set keys;
    public Scope scope;
    public Mutex mutex;
    public boolean preserveOrder;
    public Object result;
    public int label;
    public final UserSyncManager manager;

    public RepositoryContinuation(UserSyncManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label marks the frame as resumed before syncDomains is re-entered with
        // it.
        label |= 0x80000000;
        return manager.syncDomains(null, false, this);
    }
}
