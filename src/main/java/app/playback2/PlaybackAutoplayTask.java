/*
 * One-shot coroutine body that turns on buffering, and optionally loading, for a playing queue
 * before a deadline. invoke creates a copy that shares the same five Compose states and runs it at
 * once. invokeSuspend reads the play, buffering and loading flags, the PlayerState held in hasNext
 * and the deadline in timeout. It writes TRUE to the buffering state, and to the loading state
 * when secondary mode is on, only if every condition holds. It never suspends, so one call
 * finishes the work.
 */
package app.playback2;

import android.os.SystemClock;

import java.util.Collection;

public final class PlaybackAutoplayTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState isPlaying;
    public final androidx.compose.runtime.MutableState hasNext;
    public final androidx.compose.runtime.MutableState isBuffering;
    public final androidx.compose.runtime.MutableState isLoading;
    /**
     * Holds an absolute SystemClock.elapsedRealtime deadline in milliseconds. A value of 0 or less
     * turns the task off.
     */
    public final androidx.compose.runtime.MutableLongState timeout;

    public PlaybackAutoplayTask(androidx.compose.runtime.MutableState isPlaying, androidx.compose.runtime.MutableState hasNext, androidx.compose.runtime.MutableState isBuffering, androidx.compose.runtime.MutableState isLoading, androidx.compose.runtime.MutableLongState timeout, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.isPlaying = isPlaying;
        this.hasNext = hasNext;
        this.isBuffering = isBuffering;
        this.isLoading = isLoading;
        this.timeout = timeout;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is used only for its type; the new instance is run right away with
        // Unit as its result.
        return ((PlaybackAutoplayTask) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Passes on the same state objects and does not copy them, so writes here show up in every
        // composable that reads them.
        return new PlaybackAutoplayTask(this.isPlaying, this.hasNext, this.isBuffering, this.isLoading, this.timeout, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once when the coroutine is resumed with a failure result.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.compose.runtime.MutableState playingState = this.isPlaying;
        androidx.compose.runtime.MutableState playerState = this.hasNext;
        androidx.compose.runtime.MutableState bufferingState = this.isBuffering;
        androidx.compose.runtime.MutableState loadingState = this.isLoading;
        String tag = PlaybackUtils.TrackTag;
        boolean playing = ((Boolean) playingState.getValue()).booleanValue();
        // hasNext holds a PlayerState, not a boolean. Each field is read through a new getValue
        // call.
        boolean entriesEnabled = ((PlayerState) playerState.getValue()).entriesEnabled;
        boolean noEntries = ((Collection) ((PlayerState) playerState.getValue()).entries).isEmpty();
        boolean buffering = ((Boolean) bufferingState.getValue()).booleanValue();
        boolean secondaryEnabled = ((PlayerState) playerState.getValue()).secondaryEnabled;
        boolean loading = ((Boolean) loadingState.getValue()).booleanValue();
        long deadline = this.timeout.getLongValue();
        // elapsedRealtime is monotonic and counts time spent in deep sleep, so it must be the same
        // clock that set the deadline.
        long now = SystemClock.elapsedRealtime();
        // Only acts while the deadline recorded in the long state has not passed yet
        if (playing && entriesEnabled && !noEntries && !buffering && (!secondaryEnabled || !loading) && deadline > 0 && now <= deadline) {
            Boolean bool = Boolean.TRUE;
            bufferingState.setValue(bool);
            // Reads the current PlayerState again rather than the local copy. Loading is set only
            // in secondary mode, which matches the guard above.
            if (((PlayerState) playerState.getValue()).secondaryEnabled) {
                loadingState.setValue(bool);
            }
        }
        // Returns Unit without ever giving COROUTINE_SUSPENDED, so the coroutine completes in a
        // single step.
        return kotlin.Unit.INSTANCE;
    }
}
