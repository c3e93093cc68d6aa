package app.playback2;

/**
 * Holds getEpisodeRuntime's state across suspension. z re-enters that static method with the owner
 * and this continuation.
 */
public final class ResumeContinuation3 extends cg.c_2 {
    public int label;
    public Object result;
    public int resumeState;
    public final PlayerViewModel owner;

    public ResumeContinuation3(PlayerViewModel playerViewModel, cg.c_2 continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed for the suspend function's state machine.
        this.label |= Integer.MIN_VALUE;
        return PlayerViewModel.getEpisodeRuntime(this.owner, this);
    }
}
