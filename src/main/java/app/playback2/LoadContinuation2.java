/*
 * Continuation for PlayerViewModel.getResumeOffset that keeps the repository, the result and the
 * state label across a suspension. On resume it calls that method again with null and zero
 * arguments and passes itself, so the method picks up from its saved state.
 */
package app.playback2;

import com.zenvaria.tv.data.repository.MediaRepository;

public final class LoadContinuation2 extends cg.c_2 {
    public MediaRepository repository;
    public Object result;
    public int resumeState;
    public final PlayerViewModel owner;

    public LoadContinuation2(PlayerViewModel playerViewModel, cg.c_2 continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed for the suspend function's state machine.
        this.resumeState |= Integer.MIN_VALUE;
        int i = PlayerViewModel.DEFAULT_WINDOW;
        return this.owner.getResumeOffset(null, null, 0, null, null, this);
    }
}
