package app.playback2;

import com.zenvaria.tv.data.repository.MediaDetailsRepository;

/**
 * Holds the state getResumeOffset keeps across suspension. invokeSuspend re-enters that method with
 * placeholder arguments, passing this object so it can continue.
 */
public final class LoadContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MediaDetailsRepository repository;
    public Object result;
    public int resumeState;
    public final PlayerViewModel owner;

    public LoadContinuation2(PlayerViewModel playerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed for the suspend function's state machine.
        this.resumeState |= Integer.MIN_VALUE;
        int i = PlayerViewModel.DEFAULT_WINDOW;
        return this.owner.getResumeOffset(null, null, 0, null, null, this);
    }
}
