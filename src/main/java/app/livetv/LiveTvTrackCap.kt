/*
 * Labeled set of optional caps on width, height, bitrate and frame rate.
 */
package app.livetv

data class LiveTvTrackCap(
    @JvmField val label: String,
    val maxWidth: Int?,
    val maxHeight: Int?,
    val maxBitrate: Int?,
    val maxFrameRate: Int?
)
