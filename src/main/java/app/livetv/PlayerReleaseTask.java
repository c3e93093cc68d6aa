package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Two constructors give two behaviors. The ExoPlayer one sets phase 0 and releases the player. The
 * Job[] one sets phase 1 and resets playback state. target, payload, trackedState and counterState
 * hold different types in each phase, so they must come from the matching constructor.
 */
public final class PlayerReleaseTask implements kotlin.jvm.functions.Function0 {
    public final int phase;
    public final Object target;
    public final androidx.compose.runtime.MutableState resolvedStream;
    public final Object payload;
    public final androidx.compose.runtime.snapshots.StateObject trackedState;
    public final androidx.compose.runtime.snapshots.StateObject counterState;
    public final androidx.compose.runtime.MutableState errorState;
    public final androidx.compose.runtime.MutableState loadingState;

    public PlayerReleaseTask(ExoPlayer player, androidx.compose.runtime.MutableState resolvedStream, kotlin.jvm.functions.Function3[] overlays,
            androidx.compose.runtime.MutableLongState trackedState, androidx.compose.runtime.MutableIntState counterState, androidx.compose.runtime.MutableState errorState,
            androidx.compose.runtime.MutableState loadingState) {
        this.phase = 0;
        this.target = player;
        this.resolvedStream = resolvedStream;
        this.payload = overlays;
        this.trackedState = trackedState;
        this.counterState = counterState;
        this.errorState = errorState;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        switch (this.phase) {
            case 0: {
                ExoPlayer player = (ExoPlayer) this.target;
                kotlin.jvm.functions.Function3[] overlays = (kotlin.jvm.functions.Function3[]) this.payload;
                CollectionUtils.releasePlayer(player, this.resolvedStream, overlays, (androidx.compose.runtime.MutableLongState) this.trackedState, (androidx.compose.runtime.MutableIntState) this.counterState, this.errorState, this.loadingState);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Slot 0 of the array is the shared holder for the running job.
                kotlinx.coroutines.Job[] jobs = (kotlinx.coroutines.Job[]) this.target;
                kotlinx.coroutines.Job job = jobs[0];
                // An empty slot means there is no job. The job is cancelled before the slot is
                // cleared, so it is not left running with no reference.
                if (job != null) {
                    job.cancel(null);
                }
                jobs[0] = null;
                this.resolvedStream.setValue(null);
                this.errorState.setValue(null);
                Boolean inactive = Boolean.FALSE;
                this.loadingState.setValue(inactive);
                ((androidx.compose.runtime.MutableState) this.payload).setValue(inactive);
                // trackedState must hold a non-null Boolean, because unboxing null throws. The
                // counter is touched only when the value is true.
                if ((Boolean) ((androidx.compose.runtime.MutableState) this.trackedState).getValue()) {
                    io.sentry.f4.E((androidx.compose.runtime.MutableState) this.counterState, 1);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public PlayerReleaseTask(kotlinx.coroutines.Job[] jobs, androidx.compose.runtime.MutableState resolvedStream, androidx.compose.runtime.MutableState errorState,
            androidx.compose.runtime.MutableState loadingState, androidx.compose.runtime.MutableState payload, androidx.compose.runtime.MutableState trackedState,
            androidx.compose.runtime.MutableState counterState) {
        this.phase = 1;
        this.target = jobs;
        this.resolvedStream = resolvedStream;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.payload = payload;
        this.trackedState = trackedState;
        this.counterState = counterState;
    }
}
