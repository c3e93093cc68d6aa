package app.playback2;

public final class FetchStreamsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final PlaybackViewModel host;
    public PlaybackViewModel viewModel;
    public Object result;
    public int label;

    public FetchStreamsContinuation(PlaybackViewModel host, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Resumes through the static reportProgress with the host passed explicitly and zeroed
        // arguments.
        return PlaybackViewModel.reportProgress(this.host, 0L, 0L, 0, 0, this);
    }
}
