package app.settings;

public final class StoreContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final SourceCache this$0;

    public StoreContinuation(SourceCache sourceCache, cg.c_2 continuation) {
        super(continuation);
        this.this$0 = sourceCache;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // the high bit marks this call as a resumption
        this.label |= 0x80000000;
        // Re-enters awaitRepositoryReady with a null first argument. This method returns
        // whatever that call returns.
        return this.this$0.awaitRepositoryReady(null, this);
    }
}
