package app.playback2;

/**
 * Holds getCacheDelay's state across suspension. path and repository carry values between its
 * suspension points.
 */
public final class PathContinuation extends cg.c_2 {
    public String path;
    public PlayerViewModel repository;
    public Object result;
    public int resumeState;
    public final PlayerViewModel owner;

    public PathContinuation(PlayerViewModel playerViewModel, cg.c_2 continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed for the suspend function's state machine.
        this.resumeState |= Integer.MIN_VALUE;
        int i = PlayerViewModel.DEFAULT_WINDOW;
        return this.owner.getCacheDelay(this);
    }
}
