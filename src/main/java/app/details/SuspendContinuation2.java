package app.details;

public final class SuspendContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DetailsViewModel this$0;

    public SuspendContinuation2(DetailsViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null arguments are not used on resume; the state machine reads its progress from
        // this continuation.
        return this.this$0.fetchEpisodeDetails(null, null, this);
    }
}
