/*
 * Bundles the ExoPlayer with its playback collaborators. Atomics hold the current headers and the
 * stream byte counters so they can be read and replaced without locking.
 */
package app.livetv

import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

internal data class LiveTvPlaybackCore(
    val currentPlaybackHeaders: AtomicReference<Map<String, String>?>,
    private val okHttpDataSourceFactory: OkHttpFactoryHolder,
    val drmSessionManagerProvider: i5.g_2,
    val evictIptvConnections: () -> Unit,
    val catchupCache: a5.t_2?,
    val liveTrackCap: LiveTrackCap,
    val lastStreamByteAtMs: AtomicLong,
    val totalStreamBytes: AtomicLong,
    val playbackTelemetry: PlaybackController,
    val stableV2Policy: Config,
    val stableV2MemoryTier: StableMemoryTier,
    val stableV2RecoveryCoordinator: Logger2,
    val livePlaybackSpeedControl: d5.e_2?,
    val exoPlayer: ExoPlayer,
) {
    /**
     * Exposes the private OkHttp factory holder only through its z4.g_2 type, so callers cannot
     * reach it under its own type.
     */
    val httpFactory: z4.g_2
        get() = okHttpDataSourceFactory
}
