package app.sync3;

/**
 * Keeps the state of a suspended executeRequest call for its BootstrapClient.
 */
public final class FlushContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final BootstrapClient owner;

    public FlushContinuation(BootstrapClient bootstrapClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = bootstrapClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit set above tells executeRequest this is a resume.
        return BootstrapClient.executeRequest(this.owner, null, this);
    }
}
