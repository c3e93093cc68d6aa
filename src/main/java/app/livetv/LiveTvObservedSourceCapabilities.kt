package app.livetv

/**
 * Bitrate and decoder observed for a live TV source; the bitrate may be unknown.
 */
data class LiveTvObservedSourceCapabilities(
    val bitrate: Int?,
    val decoder: DecoderType,
)
