package app.worker;

import com.zenvaria.tv.worker.TraktSyncWorker;

public final class TraktSyncContinuation extends cg.c_2 {
    public TraktSyncWorker L$0;
    public Object result;
    public int label;
    public final /* synthetic */ TraktSyncWorker this$0;

    public TraktSyncContinuation(TraktSyncWorker traktSyncWorker, cg.c_2 continuation) {
        super(continuation);
        this.this$0 = traktSyncWorker;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // The sign bit of label marks this as a resume of doWork; saved state lives in this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.doWork(this);
    }
}
