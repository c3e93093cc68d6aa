package app.livetv

/**
 * Decoder kind recorded for a source (DecoderCapability, PlaybackPolicy/StableV2PolicyInput
 * decoderCapability, default HARDWARE). PlaybackAnalyticsListener picks
 * `if (software) SOFTWARE else HARDWARE`, so these two are its constants.
 */
enum class DecoderType {
    HARDWARE,
    SOFTWARE,
}
