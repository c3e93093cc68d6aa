package app.details;

/**
 * Holds the resumed result and state label so MappedFlowCollector.emit can continue from where it
 * suspended.
 */
public final class FlowCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final MappedFlowCollector this$0;

    public FlowCollectContinuation(MappedFlowCollector mappedFlowCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = mappedFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the suspend function it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
