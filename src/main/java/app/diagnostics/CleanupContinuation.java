package app.diagnostics;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CleanupContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReportUploader owner;
    public String key;
    public ReportUploader store;
    public ArrayList files;

    public CleanupContinuation(ReportUploader reportStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = reportStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption, so sendReports continues from the
        // saved label. The 0 and null stand for requestLimit and token; the frame comes last.
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendReports(0, null, this);
    }
}
