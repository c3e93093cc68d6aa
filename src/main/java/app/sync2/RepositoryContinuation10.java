/*
 * Saved frame for the manager's static runExclusiveSync suspend call. It keeps the trigger text,
 * scope, sync scope string, request and mutex alive across suspensions.
 */
package app.sync2;

import coroutines.BaseContinuation;
import locks.Mutex;

public final class RepositoryContinuation10 extends BaseContinuation {
    public Object savedManager;
    public String trigger;
    public Scope scope;
    public String syncScope;
    public SyncRequest request;
    public Mutex mutex;
    public Object result;
    public int label;
    public final UserSyncManager manager;

    public RepositoryContinuation10(UserSyncManager manager, BaseContinuation completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Because the method is static, the manager goes in as its first argument; the sign bit on
        // label marks this as a resumption.
        return UserSyncManager.runExclusiveSync(manager, null, null, null, null, this);
    }
}
