/*
 * Holds the resume state for PlaybackViewModel.resolveLanguageCode: z stores the result, sets the
 * sign bit of label and calls resolveLanguageCode again with two nulls and itself.
 */
package app.playback2;

public final class StreamRequestContinuation extends cg.c_2 {
    public final PlaybackViewModel viewModel;
    public Object result;
    public int label;
    public String key;
    public StreamRequestContinuation(PlaybackViewModel viewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.resolveLanguageCode(null, null, this);
    }
}
