/*
 * Describes an immutable snapshot of the inputs used in live TV playback recovery. It covers the
 * current channel and generation, the source inventory, selection ids, the stream URL and protocol
 * choice, byte and buffer progress, and device and network conditions.
 */
package app.livetv

import com.zenvaria.tv.data.repository.ChannelFilter

/**
 * As a data class, it compares and hashes by all twenty-five fields. A change to any single field,
 * even lastByteAtMs, produces an unequal snapshot.
 */
data class LiveTvRecoveryRuntimeState(
    val current: EnrichedChannel?,
    val catchup: Boolean,
    val generation: Long,
    val inventory: PlaybackSourceGroup?,
    val profileId: String,
    val configHash: Int,
    val playlistId: String?,
    val categoryId: String,
    val providerId: String,
    val currentStreamUrl: String?,
    val alternateProtocolActive: Boolean,
    val protocolPreference: ChannelFilter,
    val pendingReason: String?,
    val lastByteAtMs: Long,
    val totalStreamBytes: Long,
    val bufferedAheadMs: Long,
    val userPaused: Boolean,
    val foreground: Boolean,
    val networkAvailable: Boolean,
    val networkClass: String,
    val hostCircuitOpen: Boolean,
    val automaticSwitch: Boolean,
    val initialQuality: StreamQuality,
    val playbackProfile: String,
    val memoryTier: String,
)
