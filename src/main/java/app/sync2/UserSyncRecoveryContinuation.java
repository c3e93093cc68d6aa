/*
 * Saved frame for the user-sync recovery worker's doWork: it carries the worker, the last resumed
 * result and the label, and passes itself back to doWork on resumption.
 */
package app.sync2;

import com.zenvaria.tv.data.sync.UserSyncRecoveryWorker;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserSyncRecoveryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UserSyncRecoveryWorker worker;

    public UserSyncRecoveryContinuation(UserSyncRecoveryWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells doWork that this frame is being resumed.
        label |= 0x80000000;
        return worker.doWork(this);
    }
}
