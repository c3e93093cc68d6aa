/*
 * Holds the suspended state of PrimeHubErrorReportWorker.doWork: the worker, two ints, result and
 * label. invokeSuspend records the resumed value, marks the sign bit of label and calls doWork
 * again with itself as the continuation.
 */
package app.worker;

import com.zenvaria.tv.worker.PrimeHubErrorReportWorker;

public final class ErrorReportContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PrimeHubErrorReportWorker L$0;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final PrimeHubErrorReportWorker worker;

    public ErrorReportContinuation(PrimeHubErrorReportWorker worker, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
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
