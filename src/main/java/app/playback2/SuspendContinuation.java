/*
 * Resumable call frame for PlaybackViewModel.loadEpisodeMetadata. It keeps the session, index,
 * result and step label between suspensions. z stores the resumed result and calls that method
 * again with this frame.
 */
package app.playback2;

public final class SuspendContinuation extends cg.c_2 {
    public PlaybackViewModel session;
    public Integer index;
    public Object result;
    public int label;
    public final PlaybackViewModel owner;

    public SuspendContinuation(PlaybackViewModel playbackViewModel, cg.c_2 continuation) {
        super(continuation);
        this.owner = playbackViewModel;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // Setting the sign bit marks the frame as being resumed, while the lower bits still hold
        // the step to continue from.
        this.label |= Integer.MIN_VALUE;
        return PlaybackViewModel.loadEpisodeMetadata(this.owner, this);
    }
}
