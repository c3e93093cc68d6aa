package app.playback2;

import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import app.settings.AppSettings;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Handles repeated seek-key ticks. o is the per-tick multiplier and o1 the repeat count, where 0
 * or less marks a fresh press.
 */
public final class ProgressTickCoroutine implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.MutableState jobHolder;
    public final androidx.compose.runtime.MutableIntState offset;
    public final androidx.compose.runtime.MutableLongState remoteStore;
    public final androidx.compose.runtime.MutableLongState clampedPosition;
    public final long[] timestamps;
    public final ExoPlayer player;
    public final AppSettings settings;
    public final androidx.compose.runtime.MutableState playingFlag;
    public final androidx.compose.runtime.MutableLongState lastTickStore;
    public final androidx.compose.runtime.MutableState positionFlag;
    public final androidx.compose.runtime.MutableLongState positionMs;
    public final androidx.compose.runtime.MutableLongState durationMs;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState activeFlag;
    public final boolean seekable;
    public final AtomicReference reference;
    public final androidx.compose.runtime.MutableLongState timestamp;

    public ProgressTickCoroutine(long[] jArr, boolean z, ExoPlayer exoPlayer, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableLongState mutableLongState, androidx.compose.runtime.MutableState mutableState22, androidx.compose.runtime.MutableLongState mutableLongState2, androidx.compose.runtime.MutableLongState mutableLongState3, androidx.compose.runtime.MutableIntState mutableIntState, androidx.compose.runtime.MutableLongState mutableLongState4, androidx.compose.runtime.MutableLongState mutableLongState5, androidx.compose.runtime.MutableState mutableState23, androidx.compose.runtime.MutableState mutableState24, AppSettings appSettings, AtomicReference atomicReference, androidx.compose.runtime.MutableLongState mutableLongState6) {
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
    public final Object invoke(Object o, Object o1) {
        int n2 = (Integer) o;
        int n3 = (Integer) o1;
        // Ticks are ignored while playingFlag reads enabled.
        if (!((Boolean) playingFlag.getValue())) {
            long l2 = System.currentTimeMillis();
            long l3 = SystemClock.elapsedRealtime();
            // Step grows the longer the key is held
            int n4 = 10;
            // A fresh press restarts both the hold start and the last accepted tick.
            if (n3 <= 0) {
                timestamps[0] = l3;
                timestamps[1] = l3;
            } else {
                // Repeats under 250 ms apart are dropped but still refresh lastTickStore, which
                // keeps the 1200 ms window below open.
                if (l3 - timestamps[1] < 250L) {
                    lastTickStore.setLongValue(l2);
                    return kotlin.Unit.INSTANCE;
                }
                timestamps[1] = l3;
                long held = l3 - timestamps[0];
                // Seconds per step: 10 below 1.5 s held, 20 below 4 s, 40 below 7 s, then 60.
                // Example: 5 s held with multiplier 1 adds 40 s per tick.
                if (held >= 1500L) {
                    n4 = held < 4000L ? 20 : (held < 7000L ? 40 : 60);
                }
            }
            long l5 = l2 - lastTickStore.getLongValue();
            ExoPlayer exoPlayer = player;
            boolean bl2 = seekable;
            androidx.compose.runtime.MutableState mutableState2 = positionFlag;
            androidx.compose.runtime.MutableLongState position = positionMs;
            androidx.compose.runtime.MutableIntState mutableIntState = offset;
            // After a 1200 ms gap, or with positionFlag false, the base is taken again and the
            // accumulated offset is dropped. Otherwise offsets keep adding to the same base.
            if (l5 >= 1200L || !(Boolean) mutableState2.getValue()) {
                long l4;
                if (bl2) {
                    l4 = remoteStore.getLongValue();
                } else {
                    l4 = ((androidx.media3.exoplayer.ExoPlayer) exoPlayer).getCurrentPosition();
                    // A negative player reading counts as 0.
                    if (l4 < 0L) {
                        l4 = 0L;
                    }
                }
                position.setLongValue(l4);
                mutableIntState.setIntValue(0);
            }
            long base = position.getLongValue();
            int n5 = n2 * n4 + mutableIntState.getIntValue();
            long duration = durationMs.getLongValue();
            // Bounds keep base plus offset within 0 and the duration in whole seconds, capped at
            // ±10000. Example: base 90000 ms and duration 600000 give -90..510.
            int minOffset = -(int) (base / 1000L);
            int maxOffset;
            if (duration > 0L) {
                long remaining = duration - base;
                // A base past the duration gives a bound of 0, never negative.
                maxOffset = (int) ((remaining < 0L ? 0L : remaining) / 1000L);
            } else {
                // An unknown duration (0 or less) leaves only the 10000 cap.
                maxOffset = 10000;
            }
            mutableIntState.setIntValue(kotlin.ranges.RangesKt.coerceIn(n5, minOffset < -10000 ? -10000 : minOffset, maxOffset <= 10000 ? maxOffset : 10000));
            lastTickStore.setLongValue(l2);
            long currentBase = position.getLongValue();
            int currentOffset = mutableIntState.getIntValue();
            long currentDuration = durationMs.getLongValue();
            // Target in ms. Example: base 90000 with offset -30 gives 60000. It is raised to 0 and
            // limited to a known duration.
            long target = currentOffset * 1000L + currentBase;
            if (target < 0L) {
                target = 0L;
            }
            long clamped = currentDuration <= 0L || target <= currentDuration ? target : currentDuration;
            clampedPosition.setLongValue(clamped);
            Boolean on = Boolean.TRUE;
            activeFlag.setValue(on);
            mutableState2.setValue(on);
            androidx.compose.runtime.MutableState mutableState2222 = jobHolder;
            kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) mutableState2222.getValue();
            if (job != null) {
                job.cancel(null);
            }
            // On every accepted tick the held job is handed null and replaced by one built around
            // a new PlaybackTracker.
            PlaybackTracker syncPlayback = new PlaybackTracker(seekable, settings, player, clampedPosition, reference, mutableState2222, playingFlag, offset, timestamp, null);
            mutableState2222.setValue(kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, syncPlayback));
        }
        return kotlin.Unit.INSTANCE;
    }
}
