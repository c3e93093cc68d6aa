/*
 * Saved frame for the cloud recovery worker's suspending doWork: it keeps the worker, the last
 * resumed result and a label, and hands itself back to doWork on resumption.
 */
package app.sync2;

import com.zenvaria.tv.data.sync.CloudSyncRecoveryWorker;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CloudSyncRecoveryContinuation extends ContinuationImpl {
    public CloudSyncRecoveryWorker savedWorker;
    public Object result;
    public int label;
    public final CloudSyncRecoveryWorker worker;

    public CloudSyncRecoveryContinuation(CloudSyncRecoveryWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label so doWork can tell it is resuming this frame rather than
        // starting a new call.
        label |= 0x80000000;
        return worker.doWork(this);
    }
}
