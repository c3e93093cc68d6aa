/*
 * Saved frame for the manager's pushOutbox suspend call, the largest here. It keeps loop counters
 * (index, totalRows, limit), a timestamp, source and target scopes, value and delete maps, and the
 * current cache, rows and entry objects across suspension.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class RepositoryContinuation9 extends ContinuationImpl {
    public int index;
    public int totalRows;
    public long timestamp;
    public Object result;
    public int label;
    public UserSyncManager savedManager;
    public String key;
    public Scope scope;
    public Scope targetScope;
    public HashMap values;
    /**
     * deletes is a LinkedHashMap, so its entries keep insertion order across suspensions, unlike
     * the HashMap of values.
     */
    public LinkedHashMap deletes;
    public Object cache;
    public Object rows;
    public Object entry;
    public Serializable name;
    public int limit;
    public final UserSyncManager manager;

    public RepositoryContinuation9(UserSyncManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells pushOutbox to resume from this frame.
        label |= 0x80000000;
        return manager.pushOutbox(null, null, 0, null, this);
    }
}
