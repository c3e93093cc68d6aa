package app.playback2;

public final class SessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final PlaybackViewModel host;
    public boolean flag;
    public PlaybackViewModel viewModel;

    public SessionContinuation(PlaybackViewModel host, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        int stable = PlaybackViewModel.stableMarker;
        // Resumes pickReleaseMode. flag and viewModel carry the suspended call's locals.
        return this.host.pickReleaseMode(this);
    }
}
