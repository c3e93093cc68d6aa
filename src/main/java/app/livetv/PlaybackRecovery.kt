/*
 * Decides how live TV playback should react to each reported source failure. The caller calls
 * startSource when a physical source starts under a generation number, passes each failure to
 * decide, and calls onSourceRecovered once the chosen action has finished, which re-arms decide
 * for that source. decide checks a fixed series of guards and returns at the first match: stale or
 * duplicate events, device interruptions, buffer and first-frame grace, HTTP 429 cooldowns, the
 * overall stall deadline, one-shot repairs, budgeted retries, one alternate-protocol switch,
 * switching to an untried channel, and finally waiting or exhaustion. Per-source counters live in
 * this instance, while 429 strike counts and block times are written into the injected
 * ProviderCooldownStore.
 */
package app.livetv

import app.cooldown.ProviderCooldownStore

internal class PlaybackRecovery(
    private val cooldownMs: Long = 5_000L,
    private val stallTimeoutMs: Long = 90_000L,
    private val cooldowns: ProviderCooldownStore = RetryPolicy2.defaultCooldowns,
) {
    // A source owns one physical session generation until it succeeds or becomes
    // exhausted.
    private var source: String? = null
    /**
     * -1 until the first startSource; events whose generation differs are ignored as stale.
     */
    private var generation = -1L
    /**
     * Keyed "sourceId:cause:loadStage", so each cause and load stage keeps its own retry count.
     */
    private val attemptCounts = mutableMapOf<String, Int>()
    /**
     * Holds sources that have already had their single signed-URL renewal.
     */
    private val authRetried = mutableSetOf<String>()
    /**
     * Holds sources that have already had their single live-edge seek.
     */
    private val liveEdgeHandled = mutableSetOf<String>()
    /**
     * Counts transport repairs per source, capped at two.
     */
    private val startupRetries = mutableMapOf<String, Int>()
    /**
     * Holds sources already moved to their alternate protocol, so each source gets at most one
     * such move.
     */
    private val switchedFrom = mutableSetOf<String>()
    /**
     * Counts budgeted retries per source across all keys, capped at three.
     */
    private val sourceRetries = mutableMapOf<String, Int>()
    /**
     * Holds sources tried in the current sweep; these are never picked as switch targets.
     */
    private val knownSources = mutableSetOf<String>()
    /**
     * Holds the last failure per source that RetryPolicy2.shouldRetry accepted.
     */
    private val lastFailureBySource = mutableMapOf<String, LiveTvSourceFailure>()
    /**
     * Deduplicates 429 observations by source, generation and time; holds at most 128 keys, and
     * the oldest is dropped first.
     */
    private val rateLimitedObservationKeys = mutableSetOf<String>()
    /**
     * Holds STREAM_ENDED times per source from the last ten minutes, at most eight entries.
     */
    private val failureTimesBySource = mutableMapOf<String, ArrayDeque<Long>>()
    private val pendingByKey = mutableMapOf<String, PendingStreamRetry>()
    /**
     * Set whenever an action is handed out; while true, decide returns Ignored until startSource
     * or onSourceRecovered clears it.
     */
    private var suppressed = false
    /**
     * Set when decide waits for an inventory decision, and blocks decide like suppressed does.
     */
    private var exhausted = false
    /**
     * Once set, every decide call is ignored until the next startSource.
     */
    private var stalledAfterExhaustion = false
    /**
     * Holds the first retry request time for the current source; it changes how 401/403 are
     * budgeted.
     */
    private var startupRetryAt: Long? = null
    private var stableSinceMs: Long? = null
    private var lastFailedSourceId: String? = null
    /**
     * Start of the patience window; it can span several sources, because startSource only fills it
     * when it is empty.
     */
    private var sourceStartedAtMs: Long? = null
    /**
     * Time the first-frame grace began for the current source.
     */
    private var firstFrameNoProgressSinceMs: Long? = null
    private companion object {
        /**
         * Time a stream that is delivering bytes but shows no frame gets before it counts as
         * failing.
         */
        const val FRAME_LIVENESS_GRACE_MS = 4_000L
    }

    /**
     * Resets the per-source flags for the new source, but keeps the sweep maps and the running
     * patience timer.
     */
    fun startSource(generation: Long, nowMs: Long, sourceId: String) {
        if (sourceId.isBlank()) return
        // starts the patience timer once
        if (sourceStartedAtMs == null) sourceStartedAtMs = nowMs
        this.source = sourceId
        this.generation = generation
        knownSources += sourceId
        suppressed = false
        exhausted = false
        stalledAfterExhaustion = false
        startupRetryAt = null
        stableSinceMs = null
        lastFailedSourceId = null
        firstFrameNoProgressSinceMs = null
    }
    /**
     * Each branch either returns an action or falls through to the next branch, so the order of
     * the checks decides which recovery wins when several would apply.
     */
    fun decide(event: LiveTvSourceFailure, dispatchRequest: PlaybackSourceGroup?, channels: ArrayList<LiveTvChannel>, hasAlternate: Boolean, initialQuality: StreamPreference, nowMs: Long, found: SourceTag?): PlaybackRecoveryAction {
        val sourceId = event.physicalId
        // Drops events for a source or generation that is no longer current, and every event after
        // exhaustion.
        if (sourceId != source || event.playbackGeneration != generation || stalledAfterExhaustion) return PlaybackRecoveryAction.Ignored("stale_physical_generation")
        val observedAtMs = event.observedAtMs
        val stableSince = stableSinceMs
        // failure observed before playback became stable
        if (stableSince != null && observedAtMs <= stableSince) return PlaybackRecoveryAction.Ignored("failure_predates_stability")
        // An action is already running, or an inventory decision is pending.
        if (suppressed || exhausted) return PlaybackRecoveryAction.Ignored("action_in_flight")
        // Returns Wait without setting suppressed, so the next event is evaluated again in full.
        if (event.userPaused || !event.appInForeground || !event.networkAvailable) return PlaybackRecoveryAction.Wait("device_or_user_interruption")
        val cause = event.cause
        val bufferedAhead = event.bufferedAheadMs
        val httpStatus = event.httpStatus

        // data is still arriving, let the buffer drain first
        if (cause == ErrorSource.NO_BYTES && (event.bytesAdvancing || bufferedAhead > 6_000L)) return PlaybackRecoveryAction.Wait("buffer_not_drained")

        // screen was blank until here, wait briefly
        if (cause == ErrorSource.STARTUP_NO_FRAME && event.bytesAdvancing && bufferedAhead > 0L) {
            // Keeps the first time this case was seen. For example, first seen at 10_000 and again
            // at 13_000 gives a gap of 3_000, which is under the 4_000 grace.
            val since = firstFrameNoProgressSinceMs ?: observedAtMs.also { firstFrameNoProgressSinceMs = it }
            // Once the grace has passed, the event falls through and is handled like any other
            // startup failure.
            if (observedAtMs - since < FRAME_LIVENESS_GRACE_MS) { suppressed = true; return PlaybackRecoveryAction.WaitProgress() }
        }

        // restart fresh sweep for known sources
        if (stableSince != null && observedAtMs - stableSince >= 60_000L) {
            // After a minute of stable playback, the sweep restarts with only the current source
            // marked as tried, and the patience timer is reset.
            knownSources.clear(); knownSources += sourceId; attemptCounts.clear()
            sourceRetries.clear(); rateLimitedObservationKeys.clear()
            authRetried.clear(); liveEdgeHandled.clear(); startupRetries.clear()
            switchedFrom.clear()
            stableSinceMs = null; sourceStartedAtMs = observedAtMs
        }
        // Repeated stream endings on the same source, after at least 15s of stability, are handled
        // here.
        if (cause == ErrorSource.STREAM_ENDED && lastFailedSourceId == sourceId) {
            val stableAt = stableSinceMs
            if (stableAt != null && observedAtMs - stableAt >= 15_000L) {
                val times = failureTimesBySource.getOrPut(sourceId) { ArrayDeque() }
                // Drops ending times older than ten minutes.
                while (times.isNotEmpty() && observedAtMs - times.first() > 600_000L) times.removeFirst()
                // A switch is counted as possible when an alternate protocol is still unused or an
                // untried channel exists.
                val wouldSwitch = found != null && sourceId !in switchedFrom
                val fielded = hasAlternate && (wouldSwitch || channels.any { it.source.origin.key() != sourceId && it.source.origin.key() !in knownSources })
                // few recent endings or nowhere else to go: give this source a fresh start
                if (times.size < 3 || !fielded) {
                    // Records this ending; the deque keeps at most eight entries.
                    times.addLast(observedAtMs)
                    if (times.size > 8) times.removeFirst()
                    // clears attempts on confirmed stable playback
                    attemptCounts.keys.removeAll { it.startsWith("$sourceId:") }; sourceRetries.remove(sourceId); sourceStartedAtMs = observedAtMs
                }
                // Stability and the last failure are cleared whether or not the source got a fresh
                // start.
                stableSinceMs = null; lastFailedSourceId = null
            }
        }

        // Looks up the channel for the current source, if it is listed; it provides the host and
        // provider cooldown keys.
        val liveChannel = channels.firstOrNull { it.source.origin.key() == sourceId }

        // 429 or rate limits
        if (cause == ErrorSource.RATE_LIMIT && httpStatus != null) {
            if (httpStatus == 429) {
                // A 429 with the same source, generation and timestamp is counted as a strike only
                // once.
                val rateLimitKey = "$sourceId:$generation:$observedAtMs"
                // only create cooldown on real HTTP responses
                val http429IsReal = !event.cooldownRecheck
                val tracker = cooldowns
                val scope = event.rateLimitScope
                if (http429IsReal && rateLimitedObservationKeys.add(rateLimitKey)) {
                    if (rateLimitedObservationKeys.size > 128) rateLimitedObservationKeys.remove(rateLimitedObservationKeys.first())
                    // The host key is used only when it matches the host reported by the event.
                    val hostKey = liveChannel?.hostKey?.takeIf { it == event.rateLimitHostKey }
                    val providerKey = liveChannel?.providerKey
                    val blockedUntil = tracker.blockedUntil
                    // Expires block entries whose time has passed.
                    blockedUntil.entries.removeAll { it.value <= observedAtMs }
                    val lastStrikeAt = tracker.lastStrikeAt
                    // Strikes older than the reset window are forgotten, and counts that lose
                    // their timestamp are removed.
                    lastStrikeAt.entries.removeAll { observedAtMs - it.value > ProviderCooldownStore.STRIKE_RESET_MS }
                    val strikeCounts = tracker.strikeCounts
                    strikeCounts.keys.retainAll(lastStrikeAt.keys)
                    val cooldownKey = ProviderCooldownStore.key(scope, sourceId, hostKey, providerKey)
                    // Strikes are capped at five, so the computed backoff is 2_000, 4_000, 8_000,
                    // 16_000, then 32_000, which is reduced to the 30_000 cap.
                    val strikes = ((strikeCounts[cooldownKey] ?: 0) + 1).coerceAtMost(5)
                    strikeCounts[cooldownKey] = strikes
                    lastStrikeAt[cooldownKey] = observedAtMs
                    // doubling backoff from 2s capped at 30s, unless the event carries its own delay
                    val backoffMs = (event.retryAfterMs ?: (2_000L shl (strikes - 1)).coerceAtMost(30_000L)).coerceAtLeast(1_000L)
                    // Guards the sum against overflowing Long.
                    val until = if (backoffMs > Long.MAX_VALUE - observedAtMs) Long.MAX_VALUE else observedAtMs + backoffMs
                    // Never shortens a block that is already longer.
                    blockedUntil[cooldownKey] = maxOf(blockedUntil[cooldownKey] ?: 0L, until)
                }
                // Picks an untried channel that is out of cooldown and has the lowest priority
                // value; ties go to the channel earlier in the list.
                val next = if (hasAlternate) channels.asSequence()
                    .filter { it.source.origin.key() != sourceId && it.source.origin.key() !in knownSources }
                    .filter { it.maxCooldown(cooldowns) <= nowMs }
                    .minWithOrNull(compareBy<LiveTvChannel> { it.priority(initialQuality) }.thenBy { channels.indexOf(it) })
                else null
                if (next != null) {
                    suppressed = true
                    // The last argument is always false for a 429 switch. The general switch
                    // further down passes whether the patience window has run out.
                    return PlaybackRecoveryAction.SwitchSource(next.source, knownSources.size + 1, channels.size, false)
                }
                // With no request, or a request that is pending or expired, decide waits for the
                // inventory and blocks further decisions.
                if (dispatchRequest == null || dispatchRequest.state in setOf(StreamStatus.PENDING, StreamStatus.DYNAMIC_EXPIRED)) {
                    exhausted = true
                    return PlaybackRecoveryAction.AwaitInventoryDecision
                }
                // wake as soon as the earliest cooldown ends
                val sourceCooldown = if (liveChannel != null) liveChannel.maxCooldown(tracker) else tracker.cooldownFor(scope, sourceId, null, null)
                val hostCooldown = channels.asSequence()
                    .filter { it.source.origin.key() !in knownSources }
                    .mapNotNull { it.nextCooldownUntil(cooldowns) }
                    .filter { it > nowMs }.minOrNull() ?: Long.MAX_VALUE
                // Long.MAX_VALUE means no cooldown ends in the future. For example, at now 10_000
                // with the source free at 12_000 and the earliest host free at 15_000, the wait is
                // 2_000.
                val freesAt = minOf(sourceCooldown.takeIf { it > nowMs } ?: Long.MAX_VALUE, hostCooldown)
                if (freesAt != Long.MAX_VALUE) {
                    suppressed = true
                    return PlaybackRecoveryAction.WaitCooldown((freesAt - nowMs).coerceAtLeast(1L), scope)
                }
                suppressed = true
                // No cooldown is pending, so the source is retried at once.
                return PlaybackRecoveryAction.RetryState(0L, 1)
            }
        }

        // Never below one. With an alternate and three channels, the deadline below is 3 × 90_000
        // + 90_000 = 360_000 ms by default.
        val switchBudget = if (hasAlternate) maxOf(1, channels.size) else 1

        // stall deadline
        val deadline = sourceStartedAtMs
        if (deadline != null && nowMs - deadline >= switchBudget * 90_000L + stallTimeoutMs) {
            stalledAfterExhaustion = true
            // Reports the catalog as current only when the request is complete and every channel
            // has been tried.
            val catalogIsCurrent = dispatchRequest?.isComplete == true && channels.all { it.source.origin.key() in knownSources }
            return PlaybackRecoveryAction.ExhaustedState(StallReason.DEADLINE, catalogIsCurrent)
        }

        // Set.add returns false on a repeat, so the live-edge seek happens once per source.
        if (cause == ErrorSource.LIVE_EDGE && liveEdgeHandled.add(sourceId)) {
            suppressed = true
            return PlaybackRecoveryAction.SeekLiveEdgeDecision
        }
        // The renewal is granted once per source in the same way.
        if (cause == ErrorSource.AUTH_EXPIRED && authRetried.add(sourceId)) {
            suppressed = true
            return PlaybackRecoveryAction.RenewSignedUrlDecision
        }
        // Transport repair is only tried while the source is inside its patience window.
        val totalStartupFailureMs = sourceStartedAtMs?.let { nowMs - it } ?: 0L
        val startupFailureWindowOpen = totalStartupFailureMs < stallTimeoutMs
        // kept separate from generic stream retries
        if (cause == ErrorSource.STARTUP_NO_FRAME &&
            event.transportRepairEligible &&
            startupFailureWindowOpen &&
            (startupRetries[sourceId] ?: 0) < 2
        ) {
            // At most two repairs per source.
            startupRetries[sourceId] = (startupRetries[sourceId] ?: 0) + 1
            suppressed = true
            return PlaybackRecoveryAction.RepairTransportDecision
        }

        val terminal = httpStatus in setOf(401, 403)
        val cdnChallenge = httpStatus in setOf(407, 458)
        // The first matching branch wins; the budget is the number of retries allowed for this
        // cause and load stage key.
        val statusBudget = when {
            event.hostCircuitOpen || event.protocolCorrectionFailed -> 0
            // A 401/403 gets no retry until setRetryAt has recorded a request, and one retry after
            // that.
            terminal && startupRetryAt == null -> 0
            terminal || cdnChallenge -> 1
            // A missing segment gets two retries, unless the manifest is confirmed and at least
            // two distinct segments have failed.
            event.errorFamily == AvailabilityResult.HTTP_SEGMENT_MISSING -> if (event.manifestConfirmed && event.distinctFailedSegments >= 2) 0 else 2
            // budgets by ErrorSource ordinal
            else -> when (cause.ordinal) {
                // Ordinal 0 gets one retry, but only for an HTTP 5xx status.
                0 -> if (httpStatus != null && httpStatus in 500..599) 1 else 0
                // Ordinal 5 gets no retry when the format is flagged unsupported or the detail
                // names a format or capability problem.
                5 -> {
                    val detail = event.detail
                    if (event.formatUnsupported || detail.contains("format_unsupported", ignoreCase = true) || detail.contains("exceeds_capabilities", ignoreCase = true)) 0 else 1
                }
                6, 7, 9, 13 -> 1
                8, 12, 14, 15 -> 2
                else -> 0
            }
        }

        // The load stage is part of the key, so a failure at a new stage starts from zero.
        val key = "$sourceId:$cause:${event.loadStage}"
        val seen = attemptCounts[key] ?: 0
        // The player's own retries count against the budget, except for these three causes. With
        // budget 2, seen 0 and two player retries, 0 + 2 < 2 is false, so no retry is given.
        val inlineTransportTries = if (cause in setOf(ErrorSource.DECODER_RECLAIMED, ErrorSource.SERVER, ErrorSource.DECODER)) 0 else event.media3Retries.coerceAtLeast(0)
        // Also stops after three budgeted retries per source, and once the patience window has
        // closed.
        if (startupFailureWindowOpen && (sourceRetries[sourceId] ?: 0) < 3 && seen + inlineTransportTries < statusBudget) {
            attemptCounts[key] = seen + 1
            sourceRetries[sourceId] = (sourceRetries[sourceId] ?: 0) + 1
            suppressed = true
            // Causes are checked before the HTTP status. The default delay grows linearly: 350,
            // 700, 1_050 ms.
            val delay = when { cause == ErrorSource.STREAM_ENDED -> if (seen == 0) 1_000L else 3_000L; cause == ErrorSource.DECODER_RECLAIMED -> 500L * (seen + 1); cause == ErrorSource.SERVER || cause == ErrorSource.DECODER -> 500L; cdnChallenge -> 2_000L; terminal -> 1_000L; else -> 350L * (seen + 1) }
            return PlaybackRecoveryAction.RetryState(delay, seen + 1)
        }
        // switch to the alternate protocol once per source
        if (hasAlternate && found != null && (!terminal || startupRetryAt == null) && cause !in setOf(ErrorSource.AUTH_EXPIRED, ErrorSource.DRM, ErrorSource.RATE_LIMIT, ErrorSource.DECODER_RECLAIMED, ErrorSource.DECODER) && switchedFrom.add(sourceId)) {
            // switchedFrom.add comes last in the condition, so the source is marked only when
            // every other check passed. The attempt counts and the live-edge flag are cleared so
            // the alternate protocol starts fresh.
            attemptCounts.keys.removeAll { it.startsWith("$sourceId:") }; liveEdgeHandled.remove(sourceId); suppressed = true
            return PlaybackRecoveryAction.TryAlternateProtocol(found)
        }

        // record the failure before the remaining guards
        if (RetryPolicy2.shouldRetry(event)) lastFailureBySource[sourceId] = event

        if (!hasAlternate) {
            // With no alternate left, playback is marked exhausted and decide stops acting until
            // the next startSource.
            stalledAfterExhaustion = true; return PlaybackRecoveryAction.ExhaustedState(StallReason.ALTERNATES_FAILED, false)
        }

        // Uses the same test as the 429 switch: not the current source, not yet tried, and out of
        // cooldown.
        val eligible = fun(it: LiveTvChannel): Boolean {
            val sourceKey = it.source.origin.key()
            return sourceKey != sourceId && sourceKey !in knownSources && it.maxCooldown(cooldowns) <= nowMs
        }
        channels.asSequence().filter(eligible).minWithOrNull(compareBy<LiveTvChannel> { it.priority(initialQuality) }.thenBy { channels.indexOf(it) })?.let {
            suppressed = true
            // The last argument is true once the patience window has elapsed at the event's time.
            return PlaybackRecoveryAction.SwitchSource(it.source, knownSources.size + 1, channels.size, sourceStartedAtMs?.let { started -> observedAtMs - started >= stallTimeoutMs } ?: false)
        }
        // Same inventory wait as in the 429 path.
        if (dispatchRequest == null || dispatchRequest.state in setOf(StreamStatus.PENDING, StreamStatus.DYNAMIC_EXPIRED)) {
            exhausted = true
            return PlaybackRecoveryAction.AwaitInventoryDecision
        }
        // wait for the earliest source to leave its cooldown instead of settling
        val nextFields = channels.asSequence().filter { it.source.origin.key() !in knownSources }.mapNotNull { it.nextCooldownUntil(cooldowns) }.filter { it > nowMs }.minOrNull()
        // The filter above only keeps times after nowMs, so the wait is at least 1 ms.
        if (nextFields != null) {
            suppressed = true
            return PlaybackRecoveryAction.WaitCooldown(nextFields - nowMs, RateLimitScope.SOURCE)
        }
        // dispatchRequest is non-null here because of the check above.
        stalledAfterExhaustion = true; return PlaybackRecoveryAction.ExhaustedState(StallReason.SOURCES_EXHAUSTED, dispatchRequest.isComplete)
    }

    // clears the in-flight flag only for the current source and generation
    fun onSourceRecovered(generation: Long, id: String) { if (source == id && this.generation == generation) { suppressed = false } }
    /**
     * Ignores stale calls. Only the first request time is kept, and once it is set, a 401/403 gets
     * one retry and may move to the alternate protocol.
     */
    fun setRetryAt(generation: Long, requestAt: Long, id: String) { if (id != source || generation != this.generation) return
    if (startupRetryAt == null) startupRetryAt = requestAt }
}
