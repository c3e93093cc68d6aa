package app.playback2;

/**
 * Estimates network throughput from how quickly the player loads media, detects
 * buffering stalls, and classifies each tick into a {@link SpeedLevel}.
 */
public final class BandwidthEstimator {

    // A stall that left buffering without a position change ends after this long.
    private static final long STALL_MAX_MS = 8_000L;
    private static final long SAMPLE_INTERVAL_MS = 8_000L;
    // A sample updates the estimate after 1.5 s with at least 64 KB, or after
    // 500 ms with at least 1 MB.
    private static final long MIN_SAMPLE_MS = 1_500L;
    private static final long SATURATED_SAMPLE_MS = 500L;
    private static final long MIN_SAMPLE_BYTES = 64L * 1024L;
    private static final long SATURATED_SAMPLE_BYTES = 1024L * 1024L;
    // Exclusive upper bound for a media-time slice added to the learned bitrate.
    private static final long MAX_MEDIA_SAMPLE_MS = 600_001L;
    // The level stays SLOW for this long after a stall event.
    private static final long ESTIMATE_FREEZE_AFTER_STALL_MS = 120_000L;
    // Stalls that start within this time after a seek, start or resume are not reported.
    private static final long STALL_QUIET_AFTER_EVENT_MS = 10_000L;
    // An ongoing stall younger than this does not force SLOW.
    private static final long STALL_OPEN_FILTER_MS = 2_000L;
    // Minimum length of a finished stall for it to be reported.
    private static final long MIN_STALL_EVENT_MS = 1_000L;
    // Moving this far behind the stall position ends the stall.
    private static final long STALL_RELOAD_TOLERANCE_MS = 1_000L;
    // Moving this far ahead of the stall position ends the stall.
    private static final long STALL_RELOAD_POSITION_CHANGE_MS = 300L;
    // Buffered-ahead time that counts as GOOD when no rate comparison is possible.
    private static final long OCCASIONAL_STALL_MIN_BUFFER_MS = 30_000L;
    // Media time needed before the learned bitrate is used.
    private static final long SPEED_LEVEL_MIN_MEDIA_MS = 4_000L;
    // SpeedLevel.GREAT means the measured download rate is at least 2x the runtime
    // bitrate requirement.
    private static final long SPEED_LEVEL_GREAT_MARGIN_PCT = 200L;
    // SpeedLevel.GOOD requires at least ~17 percent headroom over the runtime
    // bitrate requirement.
    private static final long SPEED_LEVEL_GOOD_MAX_REQ_PCT = 85L;

    // --- sampling state ---
    public long lastTotalBytes = -1L;
    public long sampleStartMs = -1L;
    public long sampleStartBytes;
    // Time and byte total of the latest load progress in the current sample.
    public long lastWallMs = -1L;
    public long lastBytes;
    // Previous tick's start / idle state, for edge detection.
    public boolean lastStarted;
    public boolean lastIdle;
    // Buffered media end at the sample start and at the latest progress; -1L = unknown.
    public long startMediaMs = -1L;
    public long lastMediaMs = -1L;
    // Bytes and media time behind the learned bitrate.
    public long totalSampledBytes;
    public long totalSampledMs;
    public long stallStartMs = -1L;
    // Playback position where the current stall began; -1L = not captured.
    public long stallStartPositionMs = -1L;
    // Time the current stall left buffering; -1L while still buffering.
    public long stallLastMs = -1L;
    // A stall must start at or after this to be reported.
    public long quietUntilMs = Long.MIN_VALUE;
    public long lastNowMs;

    // --- reported estimate ---
    public long estimatedBps;
    public long lastEstimateMs;
    public long lastStallEndMs;

    /**
     * Closes the current sample window at {@code bufferedEndMs} with {@code curBytes}
     * loaded and {@code curMediaMs} as the buffered media end. The slice is added to
     * the learned bitrate if its media time is usable, and the estimate is updated if
     * the window is long and large enough.
     */
    public final void onBytesSampled(long nowMs, long bufferedEndMs, long curBytes, long curMediaMs) {
        long startMs = sampleStartMs;
        long mediaElapsedMs = -1L;
        // The window is cleared before anything else, so repeated calls while loading is stopped
        // do nothing after the first close.
        sampleStartMs = -1L;
        if (startMs >= 0) {
            // The second argument is a wall-clock end time. It is the tick time for a periodic
            // close, or the time of the last byte progress when loading stops, so idle time after
            // the last byte does not lower the rate.
            long elapsedMs = bufferedEndMs - startMs;
            long deltaBytes = curBytes - sampleStartBytes;
            long startMedia = startMediaMs;
            if (startMedia >= 0 && curMediaMs >= 0) {
                mediaElapsedMs = curMediaMs - startMedia;
            }
            // A slice counts toward the learned bitrate only if bytes grew and its media time is
            // known and between 1 ms and 600,000 ms.
            if (deltaBytes > 0 && 1L <= mediaElapsedMs && mediaElapsedMs < MAX_MEDIA_SAMPLE_MS) {
                totalSampledBytes += deltaBytes;
                totalSampledMs += mediaElapsedMs;
            }
            boolean qualifies = (elapsedMs >= MIN_SAMPLE_MS && deltaBytes >= MIN_SAMPLE_BYTES)
                    || (elapsedMs >= SATURATED_SAMPLE_MS && deltaBytes >= SATURATED_SAMPLE_BYTES);
            if (qualifies) {
                // elapsedMs is at least 500 here, so there is no division by zero. Example:
                // 2,097,152 bytes in 4,000 ms gives 2,097,152 × 8000 / 4000 = 4,194,304 bps before
                // bucketing.
                long bps = deltaBytes * 8000L / elapsedMs;
                estimatedBps = CastPickerUi.roundToSizeBucket(bps);
                lastEstimateMs = nowMs;
            }
        }
    }

    /**
     * Evaluates one measurement tick: updates the throughput sample, detects stalls,
     * and classifies the current speed against the needed bitrate.
     */
    public final BandwidthReading evaluate(Tick tick) {
        long nowMs = tick.nowMs;
        lastNowMs = nowMs;

        // --- edge + quiet-window updates ---
        if (seekPending) {
            seekPending = false;
            // Math.max lets a later event extend the quiet window but never shorten it. The same
            // rule applies on start and on resume.
            quietUntilMs = Math.max(quietUntilMs, nowMs + STALL_QUIET_AFTER_EVENT_MS);
        }
        boolean started = tick.started;
        if (started && !lastStarted) {
            quietUntilMs = Math.max(quietUntilMs, nowMs + STALL_QUIET_AFTER_EVENT_MS);
        }
        lastStarted = started;
        // Idle means not set to play or not in the foreground. A transition out of idle counts as
        // a resume.
        boolean idle = !(tick.playWhenReady && tick.foreground);
        if (lastIdle && !idle) {
            quietUntilMs = Math.max(quietUntilMs, nowMs + STALL_QUIET_AFTER_EVENT_MS);
        }
        lastIdle = idle;

        // --- throughput sampling ---
        long bytes = tick.totalBytes;
        if (bytes < 0) bytes = 0;
        long prevTotal = lastTotalBytes;
        lastTotalBytes = bytes;
        long bufferedEndMs = tick.bufferedAheadMs;
        long positionMs = tick.positionMs;
        // The media end is unknown without a previous total, after the byte counter went
        // backwards, or with an unknown position.
        long mediaBufEndMs = (prevTotal < 0 || bytes < prevTotal || positionMs < 0)
                ? -1L : positionMs + (bufferedEndMs < 0 ? 0L : bufferedEndMs);
        // When the byte counter goes backwards, the open window is abandoned without a sample.
        if (prevTotal >= 0 && bytes >= prevTotal) {
            if (tick.loading) {
                if (sampleStartMs < 0) {
                    // A window opens only on actual byte growth, never on a tick where the total
                    // is unchanged.
                    if (bytes > prevTotal) {
                        sampleStartMs = nowMs;
                        sampleStartBytes = bytes;
                        lastWallMs = nowMs;
                        lastBytes = bytes;
                        startMediaMs = mediaBufEndMs;
                        lastMediaMs = mediaBufEndMs;
                    }
                } else {
                    if (bytes > prevTotal) {
                        lastWallMs = nowMs;
                        lastBytes = bytes;
                        lastMediaMs = mediaBufEndMs;
                    }
                    // A loading window closes every 8,000 ms and reopens at once from the same
                    // tick's values.
                    if (tick.nowMs - sampleStartMs >= SAMPLE_INTERVAL_MS) {
                        onBytesSampled(tick.nowMs, tick.nowMs, bytes, mediaBufEndMs);
                        sampleStartMs = nowMs;
                        sampleStartBytes = bytes;
                        lastWallMs = nowMs;
                        lastBytes = bytes;
                        startMediaMs = mediaBufEndMs;
                        lastMediaMs = mediaBufEndMs;
                    }
                }
            } else {
                // Loading stopped, so the window closes at the last progress seen rather than at
                // now.
                onBytesSampled(nowMs, lastWallMs, lastBytes, lastMediaMs);
            }
        } else {
            sampleStartMs = -1L;
        }

        // --- stall detection ---
        boolean stallNow = started && tick.buffering && !idle;
        boolean newStallEvent = false;
        if (stallNow) {
            if (stallStartMs < 0) {
                stallStartMs = nowMs;
                stallStartPositionMs = tick.positionMs;
            }
            stallLastMs = -1L;
        } else if (stallStartMs >= 0) {
            if (idle) {
                stallStartMs = -1L;
                stallStartPositionMs = -1L;
                stallLastMs = -1L;
            } else {
                // stallLastMs records the first tick out of buffering. The stall's length is
                // measured up to that tick, not to the moment it ends.
                if (stallLastMs < 0) stallLastMs = nowMs;
                long stallPos = stallStartPositionMs;
                // Example with the stall at position 60,000: reaching 60,300 counts as progress,
                // and dropping below 59,000 counts as reloaded.
                boolean progress = tick.positionMs < 0 || stallPos < 0
                        || (tick.positionMs - stallPos) >= STALL_RELOAD_POSITION_CHANGE_MS;
                boolean reloaded = tick.positionMs < stallPos - STALL_RELOAD_TOLERANCE_MS;
                // The stall ends on a position change, an unknown position, or after
                // STALL_MAX_MS out of buffering without either.
                if (progress || reloaded || nowMs - stallLastMs >= STALL_MAX_MS) {
                    long recoveredStartMs = stallStartMs;
                    long recoveredDurMs = stallLastMs - recoveredStartMs;
                    stallStartMs = -1L;
                    stallStartPositionMs = -1L;
                    stallLastMs = -1L;
                    // A stall is reported only if it lasted at least 1,000 ms and began at or
                    // after the end of the quiet window.
                    if (recoveredDurMs >= MIN_STALL_EVENT_MS && recoveredStartMs >= quietUntilMs) {
                        lastStallEndMs = nowMs;
                        newStallEvent = true;
                    }
                }
            }
        }
        // A forced stall is reported but does not set lastStallEndMs, so it does not start the 120
        // s SLOW freeze.
        if (forceStall) {
            forceStall = false;
            newStallEvent = true;
        }
        // Needed bitrate: the reported one, else the learned one once enough media time is sampled.
        long neededBps = tick.neededBps > 0
                ? CastPickerUi.roundToSizeBucket(tick.neededBps)
                : (totalSampledMs >= SPEED_LEVEL_MIN_MEDIA_MS
                ? CastPickerUi.roundToSizeBucket(totalSampledBytes * 8000L / totalSampledMs)
                : 0L);

        // --- classification ---
        SpeedLevel level = null;
        // Before playback has started the level stays null.
        if (started) {
            // An ongoing stall past the quiet window and the open filter means SLOW.
            if (stallStartMs < 0 || stallLastMs >= 0 || stallStartMs < quietUntilMs
                    || nowMs - stallStartMs < STALL_OPEN_FILTER_MS) {
                // lastStallEndMs of 0 or less means no stall has been reported yet. Otherwise SLOW
                // holds for 120,000 ms after the last one.
                if (lastStallEndMs <= 0 || nowMs - lastStallEndMs > ESTIMATE_FREEZE_AFTER_STALL_MS) {
                    if (estimatedBps > 0 && neededBps > 0) {
                        if (estimatedBps > 0 && neededBps > 0) {
                            // Example with 4,000,000 bps needed: an estimate of 8,000,000 or more
                            // is GREAT, 4,705,883 or more is GOOD, 4,000,000 or more is TIGHT, and
                            // anything lower is SLOW.
                            if (estimatedBps * 100L >= neededBps * SPEED_LEVEL_GREAT_MARGIN_PCT) {
                                level = SpeedLevel.GREAT;
                            } else if (neededBps * 100L <= estimatedBps * SPEED_LEVEL_GOOD_MAX_REQ_PCT) {
                                level = SpeedLevel.GOOD;
                            } else if (estimatedBps >= neededBps) {
                                level = SpeedLevel.TIGHT;
                            } else {
                                level = SpeedLevel.SLOW;
                            }
                        }
                    } else if (bufferedEndMs >= OCCASIONAL_STALL_MIN_BUFFER_MS) {
                        level = SpeedLevel.GOOD;
                    }
                } else {
                    level = SpeedLevel.SLOW;
                }
            } else {
                level = SpeedLevel.SLOW;
            }
        }
        return new BandwidthReading(level, estimatedBps, neededBps, lastEstimateMs, newStallEvent, started);
    }

    // Set from outside; handled on the next tick.
    public boolean seekPending;
    public boolean forceStall;
}
