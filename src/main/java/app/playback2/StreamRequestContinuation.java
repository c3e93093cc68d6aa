package app.playback2;

public final class StreamRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final PlaybackViewModel viewModel;
    public Object result;
    public int label;
    public String key;
    public StreamRequestContinuation(PlaybackViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Stores the resumed result and sets the top bit of label, then re-enters
        // resolveLanguageCode with null arguments and this object.
        return this.viewModel.resolveLanguageCode(null, null, this);
    }
}
