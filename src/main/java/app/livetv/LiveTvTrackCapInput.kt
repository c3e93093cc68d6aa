/*
 * Bundles memory, playback profile, quality settings and recent bitrate stability values into one
 * immutable value.
 */
package app.livetv

data class LiveTvTrackCapInput(
    val lowRamBufferProfile: Boolean,
    val memoryClassMb: Int,
    val playbackProfile: PlaybackProfile,
    val prefer720pLiveTv: Boolean,
    val maxBitrateSetting: Int?,
    val isRecentlyUnstable: Boolean,
    val lastGoodBitrate: Int?,
    val weakDefaultQuality: WeakDefaultQuality
)
