/*
 * Turns each VodStallSample into a playback action. update first handles samples that are not
 * started or blocked. Otherwise it either closes an open stall into the samples list and checks
 * whether rendered frames stopped advancing, or it opens or extends a stall and escalates through
 * reconnects to decide. decide turns a reason and the StallEvidence from buildSnapshot into a
 * SwitchDecision or a one-time BudgetExhausted, using stallCount, which only reset(true) raises.
 * extendGrace, reset and clearAll move the grace deadline or clear tracker state and the counters
 * of an attached BandwidthEstimator.
 */
package app.playback2;

import java.util.Iterator;

/**
 * Playback stall state machine. update() is called once per sample and returns the warranted
 * action (or NoAction). Finished stalls are kept in a 3 min sliding window; the switch budget
 * is 5, or 10 for content longer than 1.5 h.
 */
public final class StallTracker {
    private static final long WINDOW_MS = 180_000L;       // 3 min sliding window
    private static final int EPISODE_MIN_STALLS = 5;
    private static final int MOVIE_MIN_STALLS = 10;
    /**
     * Stalls shorter than this are neither recorded nor counted as the current stall in evidence.
     */
    private static final long MIN_STALL_MS = 1_000L;
    private static final long GRACE_MS = 10_000L;
    private static final long SHORT_STALL_MS = 8_000L;
    private static final long LONG_STALL_MS = 15_000L;
    private static final long EXTENDED_STALL_MS = 20_000L;
    /**
     * A last-byte time younger than this makes bytesRecent true; at this age or older, update
     * treats the bytes as stale.
     */
    private static final long RECENT_BYTE_WINDOW_MS = 8_000L;
    /**
     * Only durations strictly above this choose the larger budget; exactly 5,400,000 ms keeps 5.
     */
    private static final long EPISODE_MAX_MS = 5_400_000L;
    private static final long WARMUP_MS = 30_000L;  // startup window in which stalls are not recorded

    // Idle timeout after 10 minutes of actual playback.
    private static final long IDLE_TIMEOUT_MS = 600_000L;

    // Frozen-video detection.
    private static final long FROZEN_VIDEO_ACTION_TIMEOUT_MS = 8_000L;

    public Long stallStartMs;
    /**
     * initialLoadCount and lastLoadCount hold bufferedAheadMs at the stall's start and at the
     * previous stalling sample; growth past either one marks progressive loading.
     */
    public long initialLoadCount;
    public long lastLoadCount;
    public boolean longStallReported;
    public Long firstPlayingMs;
    public Long lastUpdateMs;
    /**
     * Holds the droppedFrames value from the last frozen-frame check, so the next check can tell
     * whether dropped frames advanced.
     */
    public long lastFrameId;
    public long lastFrozenCheckMs;
    public boolean frozenVideoReported;
    public boolean switchReported;
    public long playbackAccumMs;
    public boolean idleTimeoutFired;
    public BandwidthEstimator stats;
    /**
     * Raised only by reset(true) and zeroed by clearAll; decide compares it with the budget.
     */
    public int stallCount;
    // Playback position when the current stall began; -1 = unknown.
    public long lastPositionMs = -1L;
    /**
     * Holds finished stalls in the order they concluded: appended at the end and trimmed from the
     * front once older than the window.
     */
    public final wf.l_2 samples = new wf.l_2();
    /**
     * Long.MIN_VALUE means no grace. update and extendGrace move it later with Math.max and never
     * earlier.
     */
    public long graceUntilMs = Long.MIN_VALUE;
    public PlaybackState state = PlaybackState.NOT_STARTED;
    /**
     * Rendered-frame count at which the current freeze measurement started; -1 means no
     * measurement.
     */
    public long pendingFrameMark = -1L;
    /**
     * update escalates only once nowMs reaches this value; Long.MIN_VALUE, restored by reset,
     * never holds it back.
     */
    public long recoveryWindowStartMs = Long.MIN_VALUE;

    /**
     * Returns true on the first call after 600,000 ms of accumulated playing time, then false
     * until reset clears the flag and the total.
     */
    public final boolean checkIdleTimeout() {
        if (!idleTimeoutFired && playbackAccumMs >= IDLE_TIMEOUT_MS) {
            idleTimeoutFired = true;
            return true;
        }
        return false;
    }

    public final PlaybackWaitState decide(ExhaustReason reason, VodStallSample sample, StallEvidence evidence, Boolean droppedAdvanced) {
        int budget = sample.durationMs > EPISODE_MAX_MS ? MOVIE_MIN_STALLS : EPISODE_MIN_STALLS;
        boolean fullReestablish = false;
        if (stallCount >= budget) {
            // Budget used up: report once, then stay quiet.
            if (switchReported) {
                return NoAction.INSTANCE;
            }
            switchReported = true;
            return new BudgetExhausted(reason, evidence);
        }
        // The frozen-frame path passes droppedAdvanced, which decides full re-establishment
        // directly and skips the bandwidth rules.
        if (droppedAdvanced != null) {
            fullReestablish = droppedAdvanced;
        } else {
            long bitrate = evidence.variantBitrate;
            // Uses integer arithmetic: a bitrate of 4,000,000 needs an estimate of at least
            // 6,000,000, and an unknown bitrate of 0 counts as insufficient.
            boolean bandwidthSufficient = bitrate > 0L && evidence.bandwidthEstimate >= bitrate * 3 / 2;
            // Ordinal 0 needs recent bytes plus insufficient bandwidth, and ordinal 1 needs only
            // insufficient bandwidth. Ordinals 2 to 5 never ask for full re-establishment, and any
            // other ordinal throws.
            switch (reason.ordinal()) {
                case 0:
                    if (evidence.bytesRecent && !bandwidthSufficient) {
                        fullReestablish = true;
                    }
                    break;
                case 1:
                    if (!bandwidthSufficient) {
                        fullReestablish = true;
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    break;
                default:
                    throw new androidx.datastore.preferences.protobuf.j1_2();
            }
        }
        return new SwitchDecision(reason, fullReestablish, evidence);
    }

    public final StallEvidence buildSnapshot(VodStallSample sample, long currentStallMs, boolean includeCurrent) {
        wf.l_2 samples = this.samples;
        // includeCurrent adds the open stall as one extra entry and adds its duration to the
        // total, without storing it.
        int count = samples.r + (includeCurrent ? 1 : 0);
        Iterator iterator = samples.iterator();
        long windowTotal = 0L;
        while (iterator.hasNext()) {
            windowTotal += ((StallEntry) iterator.next()).durationMs;
        }
        long totalStallMs = (includeCurrent ? currentStallMs : 0L) + windowTotal;
        long lastByteAt = sample.lastByteAtMs;
        // A lastByteAtMs of 0 or below means no byte time is known, so bytesRecent is false.
        boolean bytesRecent = lastByteAt > 0L && sample.nowMs - lastByteAt < RECENT_BYTE_WINDOW_MS;
        return new StallEvidence(currentStallMs, count, totalStallMs, bytesRecent, sample.bandwidthEstimate, sample.variantBitrate);
    }

    public final PlaybackWaitState update(VodStallSample sample) {
        Long lastUpdate = lastUpdateMs;
        long nowMs = sample.nowMs;
        // Stored before any early return, so the idle accumulation below measures from the
        // previous sample, even a blocked one.
        lastUpdateMs = nowMs;
        // Before start, all stall tracking is dropped and state returns to NOT_STARTED, which also
        // means no unblock grace is added later.
        if (!sample.started) {
            stallStartMs = null;
            firstPlayingMs = null;
            pendingFrameMark = -1L;
            PlaybackState notStarted = state = PlaybackState.NOT_STARTED;
            return new WaitingState(notStarted);
        }
        if (firstPlayingMs == null) {
            firstPlayingMs = nowMs;
        }
        PlaybackState blocked;
        // The first match wins: paused, then background, offline and blocked. Any of them discards
        // an open stall without recording it.
        if (!sample.playWhenReady) {
            blocked = PlaybackState.PAUSED;
        } else if (!sample.foreground) {
            blocked = PlaybackState.BACKGROUND;
        } else if (!sample.networkAvailable) {
            blocked = PlaybackState.OFFLINE;
        } else if (sample.blocked) {
            blocked = PlaybackState.BLOCKED;
        } else {
            blocked = null;
        }
        if (blocked != null) {
            stallStartMs = null;
            pendingFrameMark = -1L;
            state = blocked;
            return new WaitingState(blocked);
        }
        PlaybackState prevState = state;
        state = null;
        // Unblock → grace window.
        if (prevState != null && prevState != PlaybackState.NOT_STARTED) {
            // For example, resuming from PAUSED at 100,000 ms pushes the grace deadline to at
            // least 110,000; leaving NOT_STARTED adds none.
            graceUntilMs = Math.max(graceUntilMs, GRACE_MS + nowMs);
        }
        // Trim sliding window.
        wf.l_2 samples = this.samples;
        while (!samples.isEmpty() && nowMs - ((StallEntry) samples.first()).concludedAt > WINDOW_MS) {
            samples.removeFirst();
        }
        long positionMs = sample.positionMs;
        boolean buffering = sample.buffering;
        boolean playing = sample.playing;
        // Playing during a stall, but the position has barely moved since the stall began:
        // treated as a continuing stall.
        boolean cleanPlayback = !buffering && playing && stallStartMs != null && positionMs >= 0L
                && lastPositionMs >= 0L
                && positionMs - lastPositionMs < 300L
                && positionMs >= lastPositionMs - 1000L;
        // For example, with a stall opened at position 50,000, playing at 50,200 keeps it open,
        // while 50,400 or 48,000 ends it.
        NoAction noAction = NoAction.INSTANCE;
        long graceEnd = Long.MAX_VALUE;
        if (!buffering && !cleanPlayback) {
            // The stall (if any) has ended; record it if it started after the warmup/grace window.
            Long stallStart = stallStartMs;
            if (stallStart != null) {
                long startedAt = stallStart.longValue();
                long dur = nowMs - startedAt;
                // For example, a stall opened at 40,000 and ended at 42,500 lasts 2,500 ms and
                // counts, while one of 800 ms is dropped and leaves the idle total untouched.
                if (dur >= MIN_STALL_MS) {
                    playbackAccumMs = 0L;  // reset idle timer on actual stall
                    Long firstP = firstPlayingMs;
                    if (firstP != null) {
                        // With playing first seen at 0 and no grace, graceEnd is 30,000: a stall
                        // starting at 20,000 is not recorded, but one starting at 35,000 is.
                        graceEnd = Math.max(firstP + WARMUP_MS, graceUntilMs);
                    }
                    if (startedAt >= graceEnd) {
                        samples.addLast(new StallEntry(nowMs, dur));
                    }
                }
            }
            stallStartMs = null;
            // Accumulate playing time for the idle timeout, at most 2 s per sample.
            if (playing && lastUpdate != null) {
                playbackAccumMs += ng.a_2.w(nowMs - lastUpdate, 0L, 2000L);
            }
            // Frozen-video detection: rendered-frame count not advancing while playing.
            if (playing) {
                long renderedId = sample.renderedFrames;
                // Freeze checks need a non-negative rendered count and run only after the grace
                // deadline; otherwise the mark is cleared below.
                if (renderedId >= 0L && nowMs >= graceUntilMs) {
                    long pendingMark = pendingFrameMark;
                    long droppedId = sample.droppedFrames;
                    if (pendingMark >= 0L && renderedId == pendingMark) {
                        // Less than the measurement window since frames stopped; defer.
                        if (nowMs - lastFrozenCheckMs < FROZEN_VIDEO_ACTION_TIMEOUT_MS) {
                            return noAction;
                        }
                        // Compares dropped frames with the value saved at the previous check; for
                        // example, 120 against 100 gives true.
                        boolean droppedAdvanced = droppedId > lastFrameId;
                        lastFrozenCheckMs = nowMs;
                        lastFrameId = droppedId;
                        playbackAccumMs = 0L;
                        // First freeze only reconnects; later ones go through the decision.
                        if (!frozenVideoReported) {
                            frozenVideoReported = true;
                            return new ReconnectEvent(ExhaustReason.FROZEN_VIDEO);
                        }
                        return decide(ExhaustReason.FROZEN_VIDEO, sample, buildSnapshot(sample, 0L, false), droppedAdvanced);
                    }
                    // Frames advanced; restart the measurement.
                    pendingFrameMark = renderedId;
                    lastFrameId = droppedId;
                    lastFrozenCheckMs = nowMs;
                    return noAction;
                }
            }
            // Reached when not playing or when the freeze check is skipped; clearing the mark
            // restarts the measurement at the next eligible sample.
            pendingFrameMark = -1L;
            return noAction;
        }

        // Buffering or stalled: accumulate stall.
        Long stallStartRef = stallStartMs;
        long bufferedAhead = sample.bufferedAheadMs;
        long stallStart;
        // The first stalling sample opens the stall and saves position and buffer level as
        // baselines for the checks that follow.
        if (stallStartRef != null) {
            stallStart = stallStartRef;
        } else {
            stallStartMs = nowMs;
            lastPositionMs = positionMs;
            initialLoadCount = bufferedAhead;
            lastLoadCount = bufferedAhead;
            longStallReported = false;
            stallStart = nowMs;
        }
        // Buffer still growing during the stall.
        boolean progressiveLoad = bufferedAhead > lastLoadCount || bufferedAhead > initialLoadCount;
        // Updated after the comparison. For example, a buffer of 3,000 then 3,500 ms marks
        // progressive load, while 3,500 then 3,200 does not unless it is above the start value.
        lastLoadCount = bufferedAhead;
        pendingFrameMark = -1L;
        // Grace only reduces current stall; window uses own start time.
        long stallDuration = nowMs - Math.max(stallStart, graceUntilMs);
        if (stallDuration < 0L) {
            stallDuration = 0L;
        }
        // For example, with stall start 100,000, grace until 105,000 and now 112,000, a
        // stallDuration of 7,000 drives the thresholds and a raw duration of 12,000 feeds the
        // evidence.
        long rawStallDuration = nowMs - stallStart;
        Long firstPlayingSnapshot = firstPlayingMs;
        if (firstPlayingSnapshot != null) {
            graceEnd = Math.max(firstPlayingSnapshot + WARMUP_MS, graceUntilMs);
        }
        // The open stall counts in the evidence only when it began after graceEnd and has lasted
        // at least MIN_STALL_MS, matching the rule for recording it.
        StallEvidence evidence = buildSnapshot(sample, rawStallDuration, stallStart >= graceEnd && rawStallDuration >= MIN_STALL_MS);
        if (nowMs >= recoveryWindowStartMs) {
            long lastByteAt = sample.lastByteAtMs;
            // Staleness needs a known byte time at least 8,000 ms old, so with no byte time the
            // reconnect below cannot fire.
            boolean bytesStale = lastByteAt > 0L && nowMs - lastByteAt >= RECENT_BYTE_WINDOW_MS;
            // No bytes arriving for a while: reconnect once per stall.
            if (!longStallReported && bytesStale
                    && stallDuration >= SHORT_STALL_MS && stallDuration < LONG_STALL_MS) {
                longStallReported = true;
                return new ReconnectEvent(ExhaustReason.LONG_STALL);
            }
            // At 15,000 ms of effective stall, decide is called unless the growing-buffer
            // exception below applies.
            if (stallDuration >= LONG_STALL_MS) {
                // Buffer close to the resume threshold and still growing: give it until the extended limit.
                if (buffering) {
                    long resumeTarget = sample.resumeThresholdMs;
                    // For example, with a resume threshold of 2,000 and 1,500 ms buffered, 6,000 ≥
                    // 6,000 holds, so with a growing buffer it waits until 20,000 ms.
                    if (resumeTarget > 0L && progressiveLoad && 4 * bufferedAhead >= resumeTarget * 3
                            && stallDuration < EXTENDED_STALL_MS) {
                        return noAction;
                    }
                }
                return decide(ExhaustReason.LONG_STALL, sample, evidence, null);
            }
            // Stutter: at least 4 stalls totalling 20 s in the window.
            if (evidence.stallCount >= 4 && evidence.totalStallMs >= 20000L) {
                // For example, three recorded stalls totalling 18,000 ms plus a counted current
                // stall of 3,000 ms give 4 stalls and 21,000 ms.
                return decide(ExhaustReason.STUTTER, sample, evidence, null);
            }
            // Short stall inside grace: waiting, not action.
            if (nowMs < graceUntilMs) {
                return new WaitingState(PlaybackState.GRACE);
            }
        }
        return noAction;
    }

    /**
     * Pushes both deadlines to untilMs plus 10,000 ms, never earlier than they already are, and
     * drops the estimator's last sample, stall and frame marks.
     */
    public final void extendGrace(long untilMs) {
        long until = untilMs + GRACE_MS;
        graceUntilMs = Math.max(graceUntilMs, until);
        BandwidthEstimator bw = stats;
        if (bw != null) {
            bw.lastSampleAtMs = -1L;
            bw.lastStallMs = -1L;
            bw.lastFrameMark = -1L;
            bw.lastDroppedMark = -1L;
            bw.graceUntilMs = Math.max(bw.graceUntilMs, until);
        }
    }

    /**
     * stallCount, switchReported and lastUpdateMs survive this call, so the switch budget spans
     * resets; clearAll clears them.
     */
    public final void reset(boolean wasStall) {
        if (wasStall) {
            stallCount++;
        }
        BandwidthEstimator bw = stats;
        if (bw != null) {
            long stallEnd = bw.lastStallMs;
            // The estimator is marked as having seen a stutter when its last stall ended at or
            // after its grace deadline and at least 1,000 ms before its last-seen time.
            if (stallEnd >= 0L && stallEnd >= bw.graceUntilMs && bw.lastSeenMs - stallEnd >= 1000L) {
                bw.stutterReported = true;
            }
            bw.lastSampleAtMs = -1L;
            bw.lastStallMs = -1L;
            bw.lastFrameMark = -1L;
            bw.lastDroppedMark = -1L;
            bw.bytesWindow = 0L;
            bw.bytesTotal = 0L;
            bw.sampleCount = 0L;
            bw.bytesAtStart = 0L;
            bw.timeAtStart = 0L;
            bw.needsRecalc = true;
        }
        stallStartMs = null;
        longStallReported = false;
        samples.clear();
        graceUntilMs = Long.MIN_VALUE;
        firstPlayingMs = null;
        state = PlaybackState.NOT_STARTED;
        pendingFrameMark = -1L;
        frozenVideoReported = false;
        recoveryWindowStartMs = Long.MIN_VALUE;
        playbackAccumMs = 0L;
        idleTimeoutFired = false;
    }

    /**
     * Applies the same trimming as update before returning samples.r, so stale entries are removed
     * as a side effect.
     */
    public final int episodeEntryCount(long nowMs) {
        while (true) {
            wf.l_2 samples = this.samples;
            if (samples.isEmpty() || nowMs - ((StallEntry) samples.first()).concludedAt <= WINDOW_MS) {
                return samples.r;
            }
            samples.removeFirst();
        }
    }

    /**
     * Clears the estimator flags that reset leaves alone, then calls reset(false); with
     * lastStallMs already at -1, the stutter check there cannot fire.
     */
    public final void clearAll() {
        BandwidthEstimator bw = stats;
        if (bw != null) {
            bw.stutterReported = false;
            bw.lastSampleAtMs = -1L;
            bw.lastStallMs = -1L;
            bw.lastFrameMark = -1L;
            bw.lastDroppedMark = -1L;
            bw.bytesWindow = 0L;
            bw.bytesTotal = 0L;
            bw.sampleCount = 0L;
            bw.bytesAtStart = 0L;
            bw.timeAtStart = 0L;
            bw.needsRecalc = true;
            bw.measureStartMs = -1L;
            bw.estimateValid = false;
            bw.sampling = false;
        }
        stallCount = 0;
        switchReported = false;
        lastUpdateMs = null;
        reset(false);
    }

    public final void setStats(BandwidthEstimator stats) {
        this.stats = stats;
    }
}
