package app.playback2;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PlaybackViewModel session;
    public Integer index;
    public Object result;
    public int label;
    public final PlaybackViewModel owner;

    public SuspendContinuation(PlaybackViewModel playbackViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = playbackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so loadEpisodeMetadata continues from label
        // instead of starting afresh.
        this.label |= Integer.MIN_VALUE;
        return PlaybackViewModel.loadEpisodeMetadata(this.owner, this);
    }
}
