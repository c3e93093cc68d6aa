package app.playback2;

/**
 * Holds checkUnreleasedEpisode's state across suspension. repository and handler carry values
 * between its suspension points.
 */
public final class SuspendContinuation3 extends cg.c_2 {
    public PlayerViewModel repository;
    public AdjacentEpisodeTarget handler;
    public Object result;
    public int resumeState;
    public final PlayerViewModel owner;

    public SuspendContinuation3(PlayerViewModel playerViewModel, cg.c_2 continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed for the suspend function's state machine.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.checkUnreleasedEpisode(null, this);
    }
}
