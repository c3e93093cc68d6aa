/*
 * Handles one directional key tick during seeking, by accelerated steps of seconds. Repeats closer
 * than 250 ms apart are dropped. When the session is stale or new, the base position is re-read
 * from the remote store or the player. An offset in seconds gathers the steps and is bounded to
 * the playable range. The offset and base give a clamped target in milliseconds. Each accepted
 * tick replaces the job in jobHolder with a new PlaybackTracker launched on scope, which gets the
 * same states. Nothing happens while PlaybackUtils.readEnabledState reports playingFlag as
 * enabled.
 */
package app.playback2;

import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import app.settings.AppSettings;

import java.util.concurrent.atomic.AtomicReference;

public final class ProgressTickCoroutine implements lg.f_2 {
    public final q0.u0_2 jobHolder;
    public final q0.y0_2 offset;
    public final q0.z0_2 remoteStore;
    public final q0.z0_2 clampedPosition;
    public final long[] timestamps;
    public final ExoPlayer player;
    public final AppSettings settings;
    public final q0.u0_2 playingFlag;
    public final q0.z0_2 lastTickStore;
    public final q0.u0_2 positionFlag;
    public final q0.z0_2 positionMs;
    public final q0.z0_2 durationMs;
    public final wg.a0_2 scope;
    public final q0.u0_2 activeFlag;
    public final boolean seekable;
    public final AtomicReference reference;
    public final q0.z0_2 timestamp;

    public ProgressTickCoroutine(long[] jArr, boolean z, ExoPlayer exoPlayer, wg.a0_2 coroutineScope, q0.u0_2 mutableState2, q0.z0_2 mutableLongState, q0.u0_2 mutableState22, q0.z0_2 mutableLongState2, q0.z0_2 mutableLongState3, q0.y0_2 mutableIntState, q0.z0_2 mutableLongState4, q0.z0_2 mutableLongState5, q0.u0_2 mutableState23, q0.u0_2 mutableState24, AppSettings appSettings, AtomicReference atomicReference, q0.z0_2 mutableLongState6) {
        this.timestamps = jArr;
        this.seekable = z;
        this.player = exoPlayer;
        this.scope = coroutineScope;
        this.playingFlag = mutableState2;
        this.lastTickStore = mutableLongState;
        this.positionFlag = mutableState22;
        this.remoteStore = mutableLongState2;
        this.positionMs = mutableLongState3;
        this.offset = mutableIntState;
        this.durationMs = mutableLongState4;
        this.clampedPosition = mutableLongState5;
        this.activeFlag = mutableState23;
        this.jobHolder = mutableState24;
        this.settings = appSettings;
        this.reference = atomicReference;
        this.timestamp = mutableLongState6;
    }

    @Override
    public final Object n(Object o, Object o1) {
        // n2 is the step direction, multiplied into the offset. n3 is the repeat count, where zero
        // or less marks the first press.
        int n2 = (Integer) o;
        int n3 = (Integer) o1;
        if (!PlaybackUtils.readEnabledState(playingFlag)) {
            long l2 = System.currentTimeMillis();
            long l3 = SystemClock.elapsedRealtime();
            // Step grows the longer the key is held
            int n4 = 10;
            // A first press resets both the press-start time and the last-accepted-repeat time, so
            // the held time counts from here.
            if (n3 <= 0) {
                timestamps[0] = l3;
                timestamps[1] = l3;
            } else {
                // A dropped repeat still refreshes lastTickStore, so holding the key keeps the
                // session from going stale at 1200 ms.
                if (l3 - timestamps[1] < 250L) {
                    lastTickStore.i(l2);
                    return vf.b0_2.a;
                }
                timestamps[1] = l3;
                long held = l3 - timestamps[0];
                // Example: held 2000 ms gives step 20, held 5000 ms gives 40, and from 7000 ms on
                // the step is 60.
                if (held >= 1500L) {
                    n4 = held < 4000L ? 20 : (held < 7000L ? 40 : 60);
                }
            }
            // lastTickStore holds wall-clock time, while the repeat throttle above uses
            // elapsedRealtime.
            long l5 = l2 - lastTickStore.h();
            ExoPlayer exoPlayer = player;
            boolean bl2 = seekable;
            q0.u0_2 mutableState2 = positionFlag;
            q0.z0_2 position = positionMs;
            q0.y0_2 mutableIntState = offset;
            // The base is re-read after 1200 ms without a tick, or when positionFlag shows no
            // session yet. The offset restarts at zero, so stale steps are not added to a fresh
            // base.
            if (l5 >= 1200L || !(Boolean) mutableState2.getValue()) {
                long l4;
                // seekable takes the base from remoteStore. Otherwise it comes from the player's
                // E(), with negative values floored at 0.
                if (bl2) {
                    l4 = remoteStore.h();
                } else {
                    l4 = ((d5.i0_2) exoPlayer).E();
                    if (l4 < 0L) {
                        l4 = 0L;
                    }
                }
                position.i(l4);
                mutableIntState.i(0);
            }
            long base = position.h();
            int n5 = n2 * n4 + mutableIntState.h();
            long duration = durationMs.h();
            // The bounds are in seconds: the lower one allows seeking back only to 0, and the
            // upper one to the end of the duration.
            int minOffset = -(int) (base / 1000L);
            int maxOffset;
            // Example: base 30000 ms and duration 60000 ms give bounds -30 and 30. With direction
            // 1, step 10 and offset 0, ng.a_2.v receives 10.
            if (duration > 0L) {
                long remaining = duration - base;
                maxOffset = (int) ((remaining < 0L ? 0L : remaining) / 1000L);
            } else {
                // With an unknown duration (zero or less) the upper bound is 10000, the same cap
                // that limits the lower one.
                maxOffset = 10000;
            }
            mutableIntState.i(ng.a_2.v(n5, minOffset < -10000 ? -10000 : minOffset, maxOffset <= 10000 ? maxOffset : 10000));
            lastTickStore.i(l2);
            long currentBase = position.h();
            int currentOffset = mutableIntState.h();
            long currentDuration = durationMs.h();
            // From the example above, 10 * 1000 + 30000 gives a target of 40000 ms, which is
            // within the duration, so it is used as is.
            long target = currentOffset * 1000L + currentBase;
            if (target < 0L) {
                target = 0L;
            }
            // The target is capped only when the duration is known, and the floor at 0 applies in
            // every case.
            long clamped = currentDuration <= 0L || target <= currentDuration ? target : currentDuration;
            clampedPosition.i(clamped);
            Boolean on = Boolean.TRUE;
            // Both flags go true together, so the next tick within 1200 ms keeps this base and
            // offset.
            activeFlag.setValue(on);
            mutableState2.setValue(on);
            q0.u0_2 mutableState2222 = jobHolder;
            // Any earlier job in jobHolder gets g(null) before its replacement is stored, so only
            // the newest tracker remains in the slot.
            wg.d1_2 job = (wg.d1_2) mutableState2222.getValue();
            if (job != null) {
                job.g(null);
            }
            PlaybackTracker syncPlayback = new PlaybackTracker(seekable, settings, player, clampedPosition, reference, mutableState2222, playingFlag, offset, timestamp, null);
            mutableState2222.setValue(wg.b0_2.w(scope, null, 0, syncPlayback, 3));
        }
        return vf.b0_2.a;
    }
}
