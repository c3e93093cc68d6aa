package app.livetv;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;

    public ResumeContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks a resumed call. The null arguments are placeholders, and the
        // state comes from this object.
        this.label |= Integer.MIN_VALUE;
        return BrowseMenuKt.runCatchingSuspend(null, null, this);
    }
}
