/*
 * Holds one channel's playback counts and durations in seconds, with an optional quality label.
 */
package app.sync3

data class ChannelReport(
    val channel: String,
    val quality: String?,
    val opens: Int,
    val failures: Int,
    val pauses: Int,
    val stalledSeconds: Int,
    val playingSeconds: Int,
)
