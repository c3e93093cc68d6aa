/*
 * Saved frame for the manager's recordIptvSession suspend call. It keeps the provider id, name and
 * type, a profile JSON object and the manager across suspension, along with the last result and
 * the label.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONObject;

public final class RepositoryContinuation6 extends ContinuationImpl {
    public UserSyncManager savedManager;
    public String providerId;
    public String providerName;
    public String providerType;
    public JSONObject profile;
    public Object result;
    public int label;
    public final UserSyncManager manager;

    public RepositoryContinuation6(UserSyncManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells recordIptvSession to continue with the fields saved here.
        label |= 0x80000000;
        return manager.recordIptvSession(null, null, null, null, null, false, 0L, this);
    }
}
