/*
 * Handles a relative seek request given as an offset. It picks a base position, adds the offset,
 * clamps the sum, and writes the target to positionMs. It then sets the flag in playingState, and
 * stops any earlier job through g(null). Finally it launches a PlayerStartupJob in scope, which
 * receives the players, states and pending reference, and keeps the new job in seekJob. The
 * request is ignored while readEnabledState(seekingState) is true.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import java.util.concurrent.atomic.AtomicReference;

public final class SeekAction implements lg.d_2 {
    public final boolean isLive;
    public final ExoPlayer player;
    public final wg.a0_2 scope;
    public final q0.u0_2 playingState;
    public final q0.u0_2 seekingState;
    public final q0.z0_2 positionMs;
    public final q0.z0_2 secondaryPositionMs;
    public final q0.z0_2 pendingOffset;
    public final q0.z0_2 durationMs;
    public final q0.u0_2 seekJob;
    public final p9.a_2 dataSource;
    public final q0.u0_2 mediaState;
    public final AtomicReference pendingSeek;

    public SeekAction(boolean z, ExoPlayer exoPlayer, wg.a0_2 coroutineScope, q0.u0_2 mutableState2, q0.u0_2 mutableState22, q0.z0_2 mutableLongState, q0.z0_2 mutableLongState2, q0.z0_2 mutableLongState3, q0.u0_2 mutableState23, p9.a_2 appSettings, q0.u0_2 mutableState24, AtomicReference atomicReference, q0.z0_2 mutableLongState4) {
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
    public final Object b(Object obj) {
        long j = ((Long) obj).longValue();
        q0.u0_2 mutableState2 = this.seekingState;
        if (!PlaybackUtils.readEnabledState(mutableState2)) {
            q0.u0_2 mutableState22 = this.playingState;
            boolean itemIndex = PlaybackUtils.readFlag2(mutableState22);
            ExoPlayer exoPlayer = this.player;
            boolean z = this.isLive;
            q0.z0_2 mutableLongState = this.positionMs;
            long j2;
            // While the flag is set, requests build on the last stored target rather than the
            // player's position. Two quick +10000 steps from 5000 therefore reach 25000.
            if (itemIndex) {
                j2 = mutableLongState.h();
            } else if (z) {
                j2 = this.secondaryPositionMs.h();
            } else {
                // The player's position is read through E(), and negative readings are floored to
                // 0.
                j2 = ((d5.i0_2) exoPlayer).E();
                if (j2 < 0L) {
                    j2 = 0L;
                }
            }
            // Clamp the target position to [0, duration] when the duration is known.
            long j3 = j2 + j;
            if (j3 < 0) {
                j3 = 0;
            }
            q0.z0_2 mutableLongState2 = this.durationMs;
            // A duration of 0 or less adds no upper bound. With a base of 60000, an offset of
            // 30000 and a duration of 80000, the target is 80000. With a base of 5000 and an
            // offset of -10000, it is 0.
            if (mutableLongState2.h() > 0) {
                long duration = mutableLongState2.h();
                if (j3 > duration) {
                    j3 = duration;
                }
            }
            mutableLongState.i(j3);
            mutableState22.setValue(Boolean.TRUE);
            q0.u0_2 mutableState23 = this.seekJob;
            wg.d1_2 job = (wg.d1_2) mutableState23.getValue();
            // Any earlier job gets g(null) before it is replaced, so seekJob only ever refers to
            // the newest job.
            if (job != null) {
                job.g(null);
            }
            PlayerStartupJob startupJob = new PlayerStartupJob(z, this.dataSource, exoPlayer, this.mediaState, mutableLongState, this.pendingSeek, mutableState2, this.pendingOffset, mutableState22, null);
            // Storing the returned job lets the next request reach it through seekJob.
            mutableState23.setValue(wg.b0_2.w(this.scope, null, 0, startupJob, 3));
        }
        return vf.b0_2.a;
    }
}
