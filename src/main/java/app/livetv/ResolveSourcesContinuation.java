/*
 * Continuation frame for the holder's resolveSources call, keeping its saved holder, resolver,
 * result and label across suspensions.
 */
package app.livetv;

import app.coroutine.internal.ContinuationImpl;
import app.holder.TaggedHolder;

public final class ResolveSourcesContinuation extends ContinuationImpl {
    public TaggedHolder L$0;
    public SourceResolver L$1;
    public Object result;
    public int label;
    public final TaggedHolder this$0;

    public ResolveSourcesContinuation(TaggedHolder taggedHolder, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = taggedHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumption before resolveSources is
        // re-entered with null arguments and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveSources(null, null, this);
    }
}
