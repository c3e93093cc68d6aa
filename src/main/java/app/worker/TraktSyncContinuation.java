/*
 * Keeps TraktSyncWorker.doWork's suspended state: the worker, result and label. invokeSuspend
 * stores the resumed value, sets the sign bit of label and re-enters doWork with this object.
 */
package app.worker;

import com.zenvaria.tv.worker.TraktSyncWorker;

public final class TraktSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TraktSyncWorker L$0;
    public Object result;
    public int label;
    public final TraktSyncWorker worker;

    public TraktSyncContinuation(TraktSyncWorker worker, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
