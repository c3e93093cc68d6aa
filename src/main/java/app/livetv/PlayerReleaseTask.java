/*
 * Runs one of two cleanup routines as a no-argument callback, chosen by which constructor built
 * it. Phase 0 hands a player, its overlays and related state to CollectionUtils.releasePlayer.
 * Phase 1 cancels the job in the first slot of a shared job array and resets the stream, error,
 * loading and payload state directly.
 */
package app.livetv;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerReleaseTask implements functions.Action {
    public final int phase;
    /**
     * Holds the player in phase 0 and the job array in phase 1; payload likewise holds the
     * overlays or a state holder, so each cast in invoke is valid only for its own phase.
     */
    public final Object target;
    public final runtime.MutableState resolvedStream;
    public final Object payload;
    public final snapshots.StateObject trackedState;
    public final snapshots.StateObject counterState;
    public final runtime.MutableState errorState;
    public final runtime.MutableState loadingState;

    public PlayerReleaseTask(ExoPlayer player, runtime.MutableState resolvedStream, functions.Function3[] overlays,
            runtime.MutableLongState trackedState, runtime.MutableIntState counterState, runtime.MutableState errorState,
            runtime.MutableState loadingState) {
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
                functions.Function3[] overlays = (functions.Function3[]) this.payload;
                CollectionUtils.releasePlayer(player, this.resolvedStream, overlays, (runtime.MutableLongState) this.trackedState, (runtime.MutableIntState) this.counterState, this.errorState, this.loadingState);
                return stdlib.Unit.INSTANCE;
            }
            default: {
                coroutines.Job[] jobs = (coroutines.Job[]) this.target;
                coroutines.Job job = jobs[0];
                // An empty slot is skipped, so running this twice does not fail.
                if (job != null) {
                    job.cancel(null);
                }
                // Clearing the slot lets a later run find it empty instead of cancelling the same
                // job again.
                jobs[0] = null;
                this.resolvedStream.setValue(null);
                this.errorState.setValue(null);
                // The same FALSE value goes to loadingState and to the payload state, after the
                // stream and error have been nulled.
                Boolean inactive = Boolean.FALSE;
                this.loadingState.setValue(inactive);
                ((runtime.MutableState) this.payload).setValue(inactive);
                // In phase 1 trackedState holds a Boolean, and counterState is passed on with 1
                // only when that Boolean is true.
                if ((Boolean) ((runtime.MutableState) this.trackedState).getValue()) {
                    io.sentry.f4.E((runtime.MutableState) this.counterState, 1);
                }
                return stdlib.Unit.INSTANCE;
            }
        }
    }

    public PlayerReleaseTask(coroutines.Job[] jobs, runtime.MutableState resolvedStream, runtime.MutableState errorState,
            runtime.MutableState loadingState, runtime.MutableState payload, runtime.MutableState trackedState,
            runtime.MutableState counterState) {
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
