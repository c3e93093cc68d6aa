/*
 * Coroutine body that finishes a pending recovery when recovery is not allowed. If isRecovering is
 * set, it chooses a resume position from elapsed, falling back to duration. When the player is
 * neither buffering nor playing, it clears the seek, stall, retry and error state, then seeks
 * there and plays. Whenever isRecovering was set, the run ends with elapsed at 0 and with
 * isRecovering and isPlaying false. Besides the flag and the player, all thirteen captured values
 * are Compose states that other code can read.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;

public final class SeekRecoveryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $allowRecovery;
    public final ExoPlayer $player;
    public final androidx.compose.runtime.MutableState $isRecovering$delegate;
    public final androidx.compose.runtime.MutableLongState $elapsed$delegate;
    public final androidx.compose.runtime.MutableLongState $duration$delegate;
    public final androidx.compose.runtime.MutableState $isBuffering$delegate;
    public final androidx.compose.runtime.MutableLongState $lastLoggedPosition$delegate;
    public final androidx.compose.runtime.MutableLongState $resumePositionMs$delegate;
    public final androidx.compose.runtime.MutableLongState $seekTargetMs$delegate;
    public final androidx.compose.runtime.MutableState $isSeeking$delegate;
    public final androidx.compose.runtime.MutableState $isStalled$delegate;
    public final androidx.compose.runtime.MutableIntState $playbackRetryCount$delegate;
    public final androidx.compose.runtime.MutableState $streamError$delegate;
    public final androidx.compose.runtime.MutableState $lastRetryTime$delegate;
    public final androidx.compose.runtime.MutableState $isPlaying$delegate;

    public SeekRecoveryCoroutine(boolean allowRecovery, ExoPlayer player, androidx.compose.runtime.MutableState isRecovering, androidx.compose.runtime.MutableLongState elapsed,
                                  androidx.compose.runtime.MutableLongState duration, androidx.compose.runtime.MutableState isBuffering, androidx.compose.runtime.MutableLongState lastLoggedPosition,
                                  androidx.compose.runtime.MutableLongState resumePositionMs, androidx.compose.runtime.MutableLongState seekTargetMs, androidx.compose.runtime.MutableState isSeeking,
                                  androidx.compose.runtime.MutableState isStalled, androidx.compose.runtime.MutableIntState playbackRetryCount, androidx.compose.runtime.MutableState streamError,
                                  androidx.compose.runtime.MutableState lastRetryTime, androidx.compose.runtime.MutableState isPlaying, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$allowRecovery = allowRecovery;
        this.$player = player;
        this.$isRecovering$delegate = isRecovering;
        this.$elapsed$delegate = elapsed;
        this.$duration$delegate = duration;
        this.$isBuffering$delegate = isBuffering;
        this.$lastLoggedPosition$delegate = lastLoggedPosition;
        this.$resumePositionMs$delegate = resumePositionMs;
        this.$seekTargetMs$delegate = seekTargetMs;
        this.$isSeeking$delegate = isSeeking;
        this.$isStalled$delegate = isStalled;
        this.$playbackRetryCount$delegate = playbackRetryCount;
        this.$streamError$delegate = streamError;
        this.$lastRetryTime$delegate = lastRetryTime;
        this.$isPlaying$delegate = isPlaying;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SeekRecoveryCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // create copies every captured value into a fresh instance, and invoke runs that instance
        // immediately with Unit.
        SeekRecoveryCoroutine seekRecoveryCoroutine = new SeekRecoveryCoroutine(this.$allowRecovery, this.$player, this.$isRecovering$delegate, this.$elapsed$delegate, this.$duration$delegate, this.$isBuffering$delegate, this.$lastLoggedPosition$delegate, this.$resumePositionMs$delegate, this.$seekTargetMs$delegate, this.$isSeeking$delegate, this.$isStalled$delegate, this.$playbackRetryCount$delegate, this.$streamError$delegate, this.$lastRetryTime$delegate, this.$isPlaying$delegate, continuation);
        return seekRecoveryCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        // When allowRecovery is true nothing is read or written, and the body just returns Unit.
        if (!this.$allowRecovery) {
            String tag = PlaybackUtils.TAG;
            if (((Boolean) this.$isRecovering$delegate.getValue()).booleanValue()) {
                long longValue = this.$elapsed$delegate.getLongValue();
                // A positive elapsed value wins, and zero or negative falls back to duration. For
                // example, elapsed 0 with duration 90000 resumes at 90000.
                Long boxLong = longValue > 0 ? Long.valueOf(longValue) : null;
                long longValue2 = boxLong != null ? boxLong.longValue() : this.$duration$delegate.getLongValue();
                long j = longValue2;
                // No seek happens while buffering or when the chosen position is not positive, but
                // the resets after this block still run.
                if (!((Boolean) this.$isBuffering$delegate.getValue()) && j > 0) {
                    ExoPlayer exoPlayer = this.$player;
                    androidx.media3.common.BasePlayer exoPlayerControls = (androidx.media3.common.BasePlayer) exoPlayer;
                    // The cast throws ClassCastException if the player is not a BasePlayer. A
                    // player that is already playing is left as it is.
                    if (!exoPlayerControls.isPlaying()) {
                        this.$lastLoggedPosition$delegate.setLongValue(j);
                        this.$resumePositionMs$delegate.setLongValue(-1L);
                        // seekTargetMs moves to the new position only when it is already 0 or
                        // more. A negative value is kept unchanged.
                        if (this.$seekTargetMs$delegate.getLongValue() >= 0) {
                            this.$seekTargetMs$delegate.setLongValue(j);
                        }
                        // duration is overwritten with the resume position, so a later run that
                        // falls back to duration resumes at the same point.
                        this.$duration$delegate.setLongValue(j);
                        this.$isSeeking$delegate.setValue(Boolean.FALSE);
                        this.$isStalled$delegate.setValue(Boolean.FALSE);
                        this.$playbackRetryCount$delegate.setIntValue(0);
                        this.$streamError$delegate.setValue(null);
                        // lastRetryTime takes wall-clock time from System.currentTimeMillis, which
                        // can jump if the device clock changes.
                        this.$lastRetryTime$delegate.setValue(Long.valueOf(System.currentTimeMillis()));
                        // seekTo runs before play, so playback begins at the chosen position
                        // rather than the old one.
                        exoPlayerControls.seekTo(j);
                        exoPlayerControls.play();
                    }
                }
                // These resets run whenever isRecovering was true, whether or not a seek happened.
                // The next run then sees isRecovering false and does nothing.
                this.$elapsed$delegate.setLongValue(0L);
                this.$isRecovering$delegate.setValue(Boolean.FALSE);
                this.$isPlaying$delegate.setValue(Boolean.FALSE);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
