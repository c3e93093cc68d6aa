package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Plausible-bitrate clamp (bits/sec): 200kbps..40Mbps. Samples outside are discarded as junk. */
private const val BITRATE_MIN_BPS = 200_000L

private const val BITRATE_MAX_BPS = 40_000_000L

/** Wait after the first frame before the bitrate sample starts. */
private const val BITRATE_MEASURE_WARMUP_MS = 6_000L

/**
 * Once the first frame is shown, samples the MPEG-TS byte count over 12s and records the
 * resulting bitrate for the playing channel.
 */
internal suspend fun BitrateRecorder(
    e: LiveTvPlaybackEngineInput,
    state: MutableState<LiveTvPlaybackEngineInput>,
    a: LiveTvPlaybackEngineActions,
) {
    val playedId = e.playingChannelId ?: return
    if (e.playingCatchupProgram != null) return
    while (true) {
        if (state.value.playbackFirstFrameSeen) break
        delay(500)
        // Polls every 500 ms and leaves if the session or channel changed while waiting for the
        // first frame.
        if (!matches(a, e)) return
    }
    delay(BITRATE_MEASURE_WARMUP_MS)
    val url = e.player.currentMediaItem?.localConfiguration?.uri?.toString() ?: return
    if (!matches(a, e)) return
    // Only MPEG-TS streams are measured.
    if (detectStreamType(url) != StreamProtocol.MPEG_TS) return
    val startBytes = e.totalStreamBytes.get()
    val startRc = SystemClock.elapsedRealtime()
    delay(12_000L)
    if (!matches(a, e) || !e.player.isPlaying) return // Skip if playback is not running after the sample.
    val endRc = SystemClock.elapsedRealtime()
    val bytes = e.totalStreamBytes.get() - startBytes
    // Example: 15,000,000 bytes in 12,000 ms gives 10,000,000 bps. With no bytes, or under 8,000
    // ms elapsed, no sample is recorded.
    val elapsedMs = endRc - startRc
    // bytes * 8 bits * 1000 ms / elapsed ms = bits per second
    val computed = if (bytes > 0L && elapsedMs >= 8_000L) {
        (bytes * 8_000L / elapsedMs).takeIf { it in BITRATE_MIN_BPS..BITRATE_MAX_BPS }?.toInt()
    } else {
        null
    }
    computed?.let { bps ->
        val cache = TransportFlags.bitrateCache
        synchronized(cache) {
            val samples = cache.samples
            samples.remove(playedId)
            // The second value expires 43,200,000 ms (12 hours) after the sample ended.
            samples[playedId] = Pair(bps, endRc + 43_200_000L)
            // Keep at most 128 entries, dropping the oldest first.
            while (samples.size > 128) {
                // Relies on the map's key order to find the oldest entry.
                samples.remove(samples.keys.first())
            }
        }
    }
}

/** True while [e] still carries the session generation and channel id that [a] reports as current. */
private fun matches(a: LiveTvPlaybackEngineActions, e: LiveTvPlaybackEngineInput): Boolean =
    a.getPlaybackSessionGeneration() == e.playbackSessionGeneration &&
            a.getPlayingChannelId() == e.playingChannelId
