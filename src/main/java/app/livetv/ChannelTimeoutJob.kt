/*
 * Suspends for a timeout that depends on the source, then rechecks the live state through the
 * actions object. It raises the error diagnostic and HUD poke only when the session and channel
 * are unchanged and a stream URL still has not arrived.
 */
package app.livetv

import kotlinx.coroutines.delay

/**
 * Waits for the channel's timeout and, if the same session is still playing the same channel
 * without a stream URL, reports the channel as unavailable.
 */
internal suspend fun LiveTvPlaybackEngineInput.ChannelTimeoutJob(target: LiveTvPlaybackEngineActions) {
    // Nothing to wait for when timeouts are suppressed or a stream URL is already known.
    if (suppressSourceTimeout || !currentStreamUrl.isNullOrBlank()) return
    val sourceKey = playingChannelId ?: return
    val rawSourceLabel = requestedStreamUrl
        ?: playingChannel?.source?.label()
    val fastTimeoutMs = if (isLowRamDeviceForCache) {
        10_000L
    } else {
        12_000L
    }
    val providerFallbackTimeoutMs = if (rawSourceLabel != null && rawSourceLabel
            .trim()
            .startsWith("primehub://live-route/")
    ) {
        LiveRoutes.timeoutMs(rawSourceLabel, isLowRamDeviceForCache) + 2_000L
    } else {
        fastTimeoutMs
    }
    // The generation is captured before the delay, so if a new session starts meanwhile the later
    // comparison fails and nothing is reported.
    val requestId = playbackSessionGeneration
    delay(providerFallbackTimeoutMs)
    if (
        requestId == target.playbackSessionGeneration() &&
        target.playingChannelId() == sourceKey &&
        currentStreamUrl.isNullOrBlank()
    ) {
        target.setPlaybackDiagnostic(
            PlaybackDiagnostic(
                title = "Canal indisponível",
                detail = "A fonte não respondeu. Pressione OK para escolher outro canal ou outra fonte.",
                severity = AlertLevel.Error,
            ),
        )
        target.onHudPoke()
    }
}
