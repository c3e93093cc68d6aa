package app.playback2;

/**
 * Continuation for runSuspendCatching: keeps the incoming result and calls back in with itself.
 */
public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final PlaybackViewModel viewModel;
    public int label;

    public ResumeContinuation(PlaybackViewModel playbackViewModel,
                              kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = playbackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        int stable = PlaybackViewModel.$stable;
        Object updateResumeSnapshot = this.viewModel.runSuspendCatching(null, this);
        // The suspended marker is passed straight up; any other value is wrapped in kotlin.Result.
        if (updateResumeSnapshot == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return updateResumeSnapshot;
        }
        return app.coroutine.ResultBoxing.boxResult(updateResumeSnapshot);
    }
}
