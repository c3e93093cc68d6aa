/*
 * Holds the resumed value and sets the sign bit of label. It then calls runSuspendCatching again
 * with this object; COROUTINE_SUSPENDED passes through unchanged, and any other result is wrapped
 * in vf.o_2.
 */
package app.playback2;

public final class ResumeContinuation extends cg.c_2 {
    public Object result;
    public final PlaybackViewModel viewModel;
    public int label;

    public ResumeContinuation(PlaybackViewModel playbackViewModel,
                              cg.c_2 continuation) {
        super(continuation);
        this.viewModel = playbackViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        int stable = PlaybackViewModel.$stable;
        Object updateResumeSnapshot = this.viewModel.runSuspendCatching(null, this);
        if (updateResumeSnapshot == bg.a_2.COROUTINE_SUSPENDED) {
            return updateResumeSnapshot;
        }
        return new vf.o_2(updateResumeSnapshot);
    }
}
