package app.playback2;

public final class FetchLinksContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final PlaybackViewModel host;

    public FetchLinksContinuation(PlaybackViewModel host, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Resumption re-enters fetchPrimaryEpisode on the same host with this continuation.
        return this.host.fetchPrimaryEpisode(0, this);
    }
}
