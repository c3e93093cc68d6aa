package app.sync2;

import com.zenvaria.tv.data.sync.CloudSyncRecoveryWorker;
import coroutines.BaseContinuation;

/**
 * Saves CloudSyncRecoveryWorker.doWork's state between suspensions.
 */
public final class CloudSyncRecoveryContinuation extends BaseContinuation {
    public CloudSyncRecoveryWorker savedWorker;
    public Object result;
    public int label;
    public final CloudSyncRecoveryWorker worker;

    public CloudSyncRecoveryContinuation(CloudSyncRecoveryWorker worker, BaseContinuation completion) {
        this.worker = worker;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume. doWork clears it and continues from the saved label instead
        // of starting over.
        label |= 0x80000000;
        return worker.doWork(this);
    }
}
