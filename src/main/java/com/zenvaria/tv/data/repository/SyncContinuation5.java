/*
 * Keeps the paused state of the static DebouncedWriter.runScheduledWrite: two saved objects, the
 * resume point in label, and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class SyncContinuation5 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final /* synthetic */ DebouncedWriter this$0;

    public SyncContinuation5(DebouncedWriter debouncedWriter, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = debouncedWriter;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resume; runScheduledWrite is static, so the writer is passed in.
        this.label |= Integer.MIN_VALUE;
        return DebouncedWriter.runScheduledWrite(this.this$0, this);
    }
}
