package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Ends a recovery pass for the player. Work is done only when $allowRecovery is false and the
 * recovering flag is set.
 */
public final class SeekRecoveryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $allowRecovery;
    public final ExoPlayer $player;
    public final q0.u0_2 $isRecovering$delegate;
    public final q0.z0_2 $elapsed$delegate;
    public final q0.z0_2 $duration$delegate;
    public final q0.u0_2 $isBuffering$delegate;
    public final q0.z0_2 $lastLoggedPosition$delegate;
    public final q0.z0_2 $resumePositionMs$delegate;
    public final q0.z0_2 $seekTargetMs$delegate;
    public final q0.u0_2 $isSeeking$delegate;
    public final q0.u0_2 $isStalled$delegate;
    public final q0.y0_2 $playbackRetryCount$delegate;
    public final q0.u0_2 $streamError$delegate;
    public final q0.u0_2 $lastRetryTime$delegate;
    public final q0.u0_2 $isPlaying$delegate;

    public SeekRecoveryCoroutine(boolean allowRecovery, ExoPlayer player, q0.u0_2 isRecovering, q0.z0_2 elapsed,
                                  q0.z0_2 duration, q0.u0_2 isBuffering, q0.z0_2 lastLoggedPosition,
                                  q0.z0_2 resumePositionMs, q0.z0_2 seekTargetMs, q0.u0_2 isSeeking,
                                  q0.u0_2 isStalled, q0.y0_2 playbackRetryCount, q0.u0_2 streamError,
                                  q0.u0_2 lastRetryTime, q0.u0_2 isPlaying, kotlin.coroutines.Continuation continuation) {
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
        // Each launch gets a fresh instance holding the same captured player and state holders.
        SeekRecoveryCoroutine seekRecoveryCoroutine = new SeekRecoveryCoroutine(this.$allowRecovery, this.$player, this.$isRecovering$delegate, this.$elapsed$delegate, this.$duration$delegate, this.$isBuffering$delegate, this.$lastLoggedPosition$delegate, this.$resumePositionMs$delegate, this.$seekTargetMs$delegate, this.$isSeeking$delegate, this.$isStalled$delegate, this.$playbackRetryCount$delegate, this.$streamError$delegate, this.$lastRetryTime$delegate, this.$isPlaying$delegate, continuation);
        return seekRecoveryCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        if (!this.$allowRecovery) {
            String tag = PlaybackUtils.TAG;
            if (((Boolean) this.$isRecovering$delegate.getValue()).booleanValue()) {
                // The resume position is elapsed when positive, otherwise the stored duration
                // value. For example, elapsed 0 and duration 42000 give 42000.
                long longValue = this.$elapsed$delegate.h();
                Long boxLong = longValue > 0 ? Long.valueOf(longValue) : null;
                long longValue2 = boxLong != null ? boxLong.longValue() : this.$duration$delegate.h();
                long j = longValue2;
                // The seek is skipped while buffering or without a positive position. The flag
                // resets below still run.
                if (!PlaybackUtils.readBoolean(this.$isBuffering$delegate) && j > 0) {
                    ExoPlayer exoPlayer = this.$player;
                    t4.f_2 exoPlayerControls = (t4.f_2) exoPlayer;
                    if (!exoPlayerControls.j()) {
                        this.$lastLoggedPosition$delegate.i(j);
                        PlaybackUtils.writeLongState(this.$resumePositionMs$delegate, -1L);
                        // A negative seek target is left unchanged. Only a non-negative one is
                        // moved to the resume position.
                        if (this.$seekTargetMs$delegate.h() >= 0) {
                            PlaybackUtils.writeStoredLong(this.$seekTargetMs$delegate, j);
                        }
                        this.$duration$delegate.i(j);
                        this.$isSeeking$delegate.setValue(Boolean.FALSE);
                        this.$isStalled$delegate.setValue(Boolean.FALSE);
                        // Clears the retry count and error and stamps the retry time, so the
                        // resumed session starts with no retries counted.
                        PlaybackUtils.writeIndex(this.$playbackRetryCount$delegate, 0);
                        this.$streamError$delegate.setValue(null);
                        this.$lastRetryTime$delegate.setValue(Long.valueOf(System.currentTimeMillis()));
                        exoPlayerControls.o(5, j);
                        exoPlayerControls.l();
                    }
                }
                // Runs whether or not the seek happened, so a recovery ends after a single pass.
                this.$elapsed$delegate.i(0L);
                this.$isRecovering$delegate.setValue(Boolean.FALSE);
                this.$isPlaying$delegate.setValue(Boolean.FALSE);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
