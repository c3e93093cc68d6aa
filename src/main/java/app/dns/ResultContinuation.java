/*
 * Keeps StreamLoginCache.probe's suspended state: a String and a Deferred, plus result and label.
 * invokeSuspend records the resumed value, sets the sign bit of label and calls probe again with
 * nulls and this object.
 */
package app.dns;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public kotlinx.coroutines.Deferred L$1;
    public Object result;
    public int label;
    public final /* synthetic */ StreamLoginCache this$0;

    public ResultContinuation(StreamLoginCache streamLoginCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = streamLoginCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.probe(null, null, this);
    }
}
