/*
 * Holds the suspended state of PlaybackViewModel.reportProgress: z saves the resumed result, flags
 * label and calls reportProgress again with zero arguments and this frame.
 */
package app.playback2;

public final class FetchStreamsContinuation extends cg.c_2 {
    public final PlaybackViewModel host;
    public PlaybackViewModel viewModel;
    public Object result;
    public int label;

    public FetchStreamsContinuation(PlaybackViewModel host, cg.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return PlaybackViewModel.reportProgress(this.host, 0L, 0L, 0, 0, this);
    }
}
