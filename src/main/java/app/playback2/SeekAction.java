package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Seeks by a delta in milliseconds that is added to a base position. Nothing happens while
 * readEnabledState reports the first state as set.
 */
public final class SeekAction implements kotlin.jvm.functions.Function1 {
    public final boolean isLive;
    public final ExoPlayer player;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState playingState;
    public final androidx.compose.runtime.MutableState seekingState;
    public final androidx.compose.runtime.MutableLongState positionMs;
    public final androidx.compose.runtime.MutableLongState secondaryPositionMs;
    public final androidx.compose.runtime.MutableLongState pendingOffset;
    public final androidx.compose.runtime.MutableLongState durationMs;
    public final androidx.compose.runtime.MutableState seekJob;
    public final p9.a_2 dataSource;
    public final androidx.compose.runtime.MutableState mediaState;
    public final AtomicReference pendingSeek;

    public SeekAction(boolean z, ExoPlayer exoPlayer, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState22, androidx.compose.runtime.MutableLongState mutableLongState, androidx.compose.runtime.MutableLongState mutableLongState2, androidx.compose.runtime.MutableLongState mutableLongState3, androidx.compose.runtime.MutableState mutableState23, p9.a_2 appSettings, androidx.compose.runtime.MutableState mutableState24, AtomicReference atomicReference, androidx.compose.runtime.MutableLongState mutableLongState4) {
        this.isLive = z;
        this.player = exoPlayer;
        this.scope = coroutineScope;
        this.seekingState = mutableState2;
        this.playingState = mutableState22;
        this.positionMs = mutableLongState;
        this.secondaryPositionMs = mutableLongState2;
        this.durationMs = mutableLongState3;
        this.seekJob = mutableState23;
        this.dataSource = appSettings;
        this.mediaState = mutableState24;
        this.pendingSeek = atomicReference;
        this.pendingOffset = mutableLongState4;
    }

    @Override
    public final Object invoke(Object obj) {
        long j = ((Long) obj).longValue();
        androidx.compose.runtime.MutableState mutableState2 = this.seekingState;
        if (!((Boolean) mutableState2.getValue())) {
            androidx.compose.runtime.MutableState mutableState22 = this.playingState;
            boolean itemIndex = ((Boolean) mutableState22.getValue());
            ExoPlayer exoPlayer = this.player;
            boolean z = this.isLive;
            androidx.compose.runtime.MutableLongState mutableLongState = this.positionMs;
            long j2;
            // The base is the pending target while a seek is already in flight, so repeated
            // presses add up. Otherwise it is the secondary position for live, else the player
            // position floored at 0.
            if (itemIndex) {
                j2 = mutableLongState.getLongValue();
            } else if (z) {
                j2 = this.secondaryPositionMs.getLongValue();
            } else {
                j2 = ((androidx.media3.exoplayer.ExoPlayer) exoPlayer).getCurrentPosition();
                if (j2 < 0L) {
                    j2 = 0L;
                }
            }
            // Clamp the target position to [0, duration] when the duration is known.
            long j3 = j2 + j;
            // Example: 5000 with delta -10000 gives 0. 95000 + 10000 with duration 100000 gives
            // 100000. With duration 0 the upper clamp is skipped.
            if (j3 < 0) {
                j3 = 0;
            }
            androidx.compose.runtime.MutableLongState mutableLongState2 = this.durationMs;
            if (mutableLongState2.getLongValue() > 0) {
                long duration = mutableLongState2.getLongValue();
                if (j3 > duration) {
                    j3 = duration;
                }
            }
            // The target is published and the seek marked pending before the job starts, so the
            // next press builds on this target.
            mutableLongState.setLongValue(j3);
            mutableState22.setValue(Boolean.TRUE);
            androidx.compose.runtime.MutableState mutableState23 = this.seekJob;
            kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) mutableState23.getValue();
            if (job != null) {
                // The previous job is cancelled so only the latest target is applied.
                job.cancel(null);
            }
            PlayerStartupJob startupJob = new PlayerStartupJob(z, this.dataSource, exoPlayer, this.mediaState, mutableLongState, this.pendingSeek, mutableState2, this.pendingOffset, mutableState22, null);
            // The new job is stored so the next press can cancel it.
            mutableState23.setValue(kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, startupJob));
        }
        return kotlin.Unit.INSTANCE;
    }
}
