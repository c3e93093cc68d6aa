/*
 * Tracks one live-TV playback session at a time and turns it into a telemetry summary and a log
 * entry when it ends. reportChannelChange closes any current session and opens a new one from the
 * channel, URL and policy. The record methods and updateSessionDetails then change that session,
 * and leave it alone when none is open. reportSessionEnd detaches the session and closes any open
 * buffering segment through endSegment. It then sends a summary through the sink only when the
 * session fails the health gate. StatsTracker is fed along the way, and its failures are swallowed
 * by runCatching.
 */
package app.livetv

import android.net.Uri
import android.os.SystemClock
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import app.core.AppLogger
import app.core.Redactor
import app.stream.StreamUrlInspector
import app.sync3.StatsTracker
import com.zenvaria.tv.data.repository.AdultContentFilter
import java.security.MessageDigest
import java.util.Locale
import kotlin.math.max

/**
 * Keeps at most one open session in currentSession; starting a new one through reportChannelChange
 * always ends the previous one first.
 */
class PlaybackHealthReporter(
    private val sink: LiveTvTelemetrySink
) {
    /**
     * Grows by one on every beginRequest call, including calls whose request is rejected, so order
     * values keep increasing.
     */
    private var requestCounter = 0L
    /**
     * Set by beginRequest and cleared by reportSessionEnd, whether or not a session was open.
     */
    private var pendingRequest: PendingMediaRequest? = null
    private var currentSession: LiveTvTelemetrySession? = null
    private var healthTimer: ResolvedStreamCache? = null

    /**
     * Ends the open session with the given reason; player is read only for its current video
     * format and may be null.
     */
    fun reportSessionEnd(reason: String, player: ExoPlayer?) {
        pendingRequest = null
        // With no open session there is nothing to summarize, so only StatsTracker's current
        // record is flushed, under a lock on StatsTracker itself.
        val session = currentSession ?: run {
            runCatching { synchronized(StatsTracker) { StatsTracker.flushCurrent() } }
            return
        }
        currentSession = null
        val now = SystemClock.elapsedRealtime()
        // Closing the buffering segment first lets a session that ends while buffering count that
        // stall in totalBufferingMs and maxBufferingMs before the gate below reads them.
        endSegment(session, now)
        runCatching { StatsTracker.flushPending() }
        val total = now - session.startedElapsedMs
        // Null when no first frame was seen, and the gate then treats startup as 0 ms; a first
        // frame at 4_300 after a start at 1_000 gives 3_300 ms.
        val startupMs = session.firstFrameElapsedMs?.let { it - session.startedElapsedMs }
        // A reason prefixed automatic_startup_abort_ forces a summary whatever the other counters
        // say.
        val startupTerminal = reason.startsWith("automatic_startup_abort_")
        // Only sessions that were aborted or showed trouble produce a summary.
        if (
            !startupTerminal &&
            session.lastErrorCode == null &&
            session.recoveryAttempts <= 0 &&
            session.rebufferCount <= 0 &&
            session.maxBufferingMs < 5_000L &&
            session.droppedFrames < 30 &&
            (startupMs ?: 0L) < 8_000L &&
            total < 12_000L
        ) {
            // Reached only when every condition holds. A clean session lasting 12_000 ms or more
            // still emits: 15 s with no errors produces a summary, while a clean 9 s session
            // returns here.
            return
        }
        // Missing or non-positive format values become null rather than 0, so the summary never
        // reports a 0 width, height, bitrate or frame rate.
        val info = player?.videoFormat
        val width = info?.width?.takeIf { it > 0 }
        val height = info?.height?.takeIf { it > 0 }
        val bitrate = info?.bitrate?.takeIf { it > 0 }
        val fps = info?.frameRate?.takeIf { it > 0f }
        // A blank or missing host is labeled as "unknown" before HostLabeler.label is applied.
        val host = session.providerHost?.trim()?.lowercase(Locale.ROOT).orEmpty()
        sink.emitSanitized(
            LiveTvTelemetrySummary(
                channelId = session.channelId,
                providerId = session.providerId,
                width = width,
                height = height,
                bitrate = bitrate,
                fps = fps,
                rebufferCount = session.rebufferCount,
                maxBufferingMs = session.maxBufferingMs,
                droppedFrames = session.droppedFrames,
                recoveryAttempts = session.recoveryAttempts,
                recoverySuccesses = session.recoverySuccesses,
                recoveryFailures = session.recoveryFailures,
                lastErrorCode = session.lastErrorCode,
                healthNeutral = session.healthNeutral,
                adultClassification = session.adultClassification,
                resolutionLabel = session.resolutionLabel,
                codecName = session.codecName,
                epgSource = session.epgSource,
                startupTerminal = startupTerminal,
                policyName = session.policyName,
                policyVersion = session.policyVersion,
                cpuTier = session.cpuTier,
                protocol = session.protocol,
                providerHost = HostLabeler.label(if (host.isBlank()) "unknown" else host),
                decoderCapability = session.decoderCapability,
                idealTargetOffsetMs = session.idealTargetOffsetMs,
                finalTargetOffsetMs = session.finalTargetOffsetMs,
                targetOffsetChangeReason = session.targetOffsetChangeReason,
                estimatedBitrateBps = session.estimatedBitrateBps,
                qualityAdaptationReason = session.qualityAdaptationReason,
                lastClassifiedError = session.lastClassifiedError,
                recoveryStrategy = session.recoveryStrategy,
                bytesAdvancingAtWatchdog = session.bytesAdvancingAtWatchdog,
                timeToReadyMs = startupMs,
                totalBufferingMs = session.totalBufferingMs,
                failoverTimeMs = session.failoverElapsedMs,
                stableSourceConfirmed = session.stableSourceConfirmed
            )
        )
        // The level is info only with no recovery attempts, no rebuffers and fewer than 30 dropped
        // frames, plus either no error or at least one successful retry. Anything else logs a
        // warning, such as an error with zero retry successes.
        AppLogger.log(
            component = "tv_playback_health",
            msg = "Resumo da TV ao vivo: ${session.channelName}",
            level = if (
                (session.lastErrorCode == null || session.recoverySuccesses != 0) &&
                session.recoveryAttempts <= 0 &&
                session.rebufferCount <= 0 &&
                session.droppedFrames < 30
            ) {
                "info"
            } else {
                "warning"
            }
        )
    }

    /**
     * Each argument left null keeps the session's current value. Strings are cut to 80 characters,
     * and a negative bitrate such as -1 is ignored, leaving the previous estimate.
     */
    fun updateSessionDetails(
        finalTargetOffsetMs: Long? = null,
        targetOffsetChangeReason: String? = null,
        estimatedBitrateBps: Long? = null,
        lastClassifiedError: String? = null,
        recoveryStrategy: String? = null,
        bytesAdvancingAtWatchdog: Boolean? = null
    ) {
        currentSession?.also { session ->
            finalTargetOffsetMs?.let { session.finalTargetOffsetMs = it }
            targetOffsetChangeReason?.let { session.targetOffsetChangeReason = truncate(80, it) }
            estimatedBitrateBps?.takeIf { it >= 0L }?.let { session.estimatedBitrateBps = it }
            lastClassifiedError?.let { session.lastClassifiedError = truncate(80, it) }
            recoveryStrategy?.let { session.recoveryStrategy = truncate(80, it) }
            bytesAdvancingAtWatchdog?.let { session.bytesAdvancingAtWatchdog = it }
        }
    }

    /**
     * Stamps the failover start that recordRetry measures against; the warning is logged even when
     * no session is open.
     */
    fun recordRecovery(reason: String) {
        currentSession?.also {
            it.recoveryAttempts += 1
            it.lastRecoveryReason = reason
            it.failoverStartedElapsedMs = SystemClock.elapsedRealtime()
        }
        AppLogger.log("tv_playback_recovery", "attempt reason=$reason", "warning")
    }

    /**
     * Counts the retry outcome and sets failoverElapsedMs from the latest recordRecovery stamp,
     * clamped at 0: a recovery at 10_000 and a retry at 10_750 give 750. The stamp is not cleared,
     * so later retries keep measuring from it.
     */
    fun recordRetry(reason: String, success: Boolean) {
        currentSession?.also {
            if (success) {
                it.recoverySuccesses += 1
            } else {
                it.recoveryFailures += 1
            }
            it.lastRecoveryReason = reason
            it.failoverStartedElapsedMs?.let { started ->
                it.failoverElapsedMs = (SystemClock.elapsedRealtime() - started).coerceAtLeast(0L)
            }
        }
    }

    /**
     * Keeps only the latest error's code, class and redacted message, at most 240 characters. It
     * closes any open buffering segment at the moment of the error, so the stall up to the error
     * is counted in the buffering totals.
     */
    fun recordError(error: PlaybackException) {
        currentSession?.also {
            it.lastErrorCode = error.errorCodeName
            it.lastErrorClass = error::class.java.name
            it.lastErrorMessage = truncate(240, Redactor.safeErrorMessage(error.message))
            runCatching { StatsTracker.recordQuality(LivePlaybackHelper.classifyPlaybackError(error)) }
            if (it.bufferingStartedElapsedMs != null) {
                endSegment(it, SystemClock.elapsedRealtime())
            }
        }
    }

    /**
     * Records a pending request only for items with a mediaId and a URI string of 1 to 16384
     * characters, and keeps the URI as its hash, not as text. A rejected item still uses up a
     * counter value and replaces any earlier pending request with null.
     */
    fun beginRequest(mediaItem: MediaItem, protocol: String) {
        val rawUrl = mediaItem.localConfiguration?.uri?.toString()
        requestCounter += 1L
        val order = requestCounter
        val now = SystemClock.elapsedRealtime()
        val mediaId: String? = mediaItem.mediaId
        pendingRequest = if (mediaId != null && rawUrl != null && rawUrl.length in 1..16384 && order > 0 && now >= 0) {
            PendingMediaRequest(order, now, mediaId, CatchupCache.sha256Hex(rawUrl))
        } else {
            null
        }
        if (pendingRequest != null) {
            CatchupCache.sanitizeId(protocol, false)
        }
    }

    /**
     * Ends the current session under the reason channel_change before building the new one, so the
     * old channel's summary is emitted first and the two sessions never overlap.
     */
    fun reportChannelChange(
        player: ExoPlayer,
        channel: EnrichedChannel?,
        providerId: String,
        categoryId: String,
        url: String,
        adultSession: Boolean,
        playerEngine: String,
        epgSource: String,
        hardwareDecode: Boolean,
        progressiveReadMs: Long,
        liveTrackCap: LiveTvTrackCap?,
        policy: PlaybackPolicy,
        cpuTier: DecoderStatus,
        protocolStrategy: StreamProtocol
    ) {
        reportSessionEnd("channel_change", player)
        val protocol = protocolStrategy.protocolName
        // Host and scheme become null if parsing throws or yields a blank value. The URL hash is
        // the first 16 hex characters of its SHA-256 digest, which is 8 bytes. A missing channel
        // gives empty ids and the name "canal". idealTargetOffsetMs falls back to
        // progressiveReadMs when the policy has no live settings.
        currentSession = LiveTvTelemetrySession(
            channelId = channel?.channel?.id() ?: "",
            channelName = channel?.channel?.name()?.takeIf { it.isNotBlank() } ?: "canal",
            channelNumber = channel?.channel?.number() ?: "",
            providerId = providerId,
            categoryId = categoryId,
            providerHost = runCatching { Uri.parse(url).host?.takeIf { it.isNotBlank() } }.getOrNull(),
            streamScheme = runCatching { Uri.parse(url).scheme?.takeIf { it.isNotBlank() } }.getOrNull(),
            protocol = protocol,
            streamUrlHash = MessageDigest.getInstance("SHA-256")
                .digest(url.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
                .take(16),
            adultClassification = channel?.let { AdultContentFilter.classify(it.channel) } ?: "",
            resolutionLabel = channel?.let { StreamLabels.resolutionLabel(it) } ?: "",
            codecName = channel?.let { StreamLabels.codecName(it) } ?: "",
            adultSession = adultSession,
            playerEngine = playerEngine,
            epgSource = epgSource,
            hardwareDecode = hardwareDecode,
            progressiveReadMs = progressiveReadMs,
            liveTrackCap = liveTrackCap,
            policyName = policy.name,
            policyVersion = policy.version,
            cpuTier = cpuTier.name.lowercase(Locale.ROOT),
            decoderCapability = policy.decoderCapability.policyName,
            idealTargetOffsetMs = policy.live?.initialTargetOffsetMs ?: progressiveReadMs
        )
        // Adult channels are recorded under a fixed label instead of their name, and the protocol
        // is reduced to "hls", "ts" or null, matched case-insensitively.
        runCatching {
            StatsTracker.recordChannel(
                if (channel?.isAdult == true) "Canal adulto" else channel?.channel?.name().orEmpty(),
                StreamUrlInspector.streamId(url),
                StatsTracker.qualityLabel(channel?.channel?.name()),
                if (protocol.equals("hls", ignoreCase = true)) "hls" else if (protocol.equals("ts", ignoreCase = true)) "ts" else null
            )
        }
        AppLogger.log(
            component = "tv_playback",
            msg = "start provider=$providerId channel=${channel?.channel?.id().orEmpty()} protocol=$protocol",
            level = "info"
        )
    }

}

/**
 * Closes the open buffering segment, if any, and a clock step back clamps the duration to 0. A
 * start of 1_000 with now at 3_200 adds 2_200 to the total and raises the maximum if larger.
 * Because 2_200 >= 1_500, it is also recorded in StatsTracker when the segment was flagged as a
 * rebuffer.
 */
private fun endSegment(session: LiveTvTelemetrySession, now: Long) {
    session.bufferingStartedElapsedMs?.let { started ->
        val duration = (now - started).coerceAtLeast(0L)
        session.totalBufferingMs += duration
        session.maxBufferingMs = max(session.maxBufferingMs, duration)
        session.bufferingStartedElapsedMs = null
        if (session.currentBufferingIsRebuffer && duration >= 1_500L) {
            runCatching { StatsTracker.recordDuration(duration) }
        }
        session.currentBufferingIsRebuffer = false
    }
}

/**
 * Keeps the first maxLength characters, so 80 on a 100-character reason keeps 80; shorter strings
 * pass unchanged.
 */
private fun truncate(maxLength: Int, value: String): String =
    value.take(maxLength)
