/*
 * Pairs a default playback quality with an emergency flag.
 */
package app.livetv

data class LiveTvWeakQualityPolicy(
    val defaultQuality: PlaybackQuality,
    val emergency: Boolean
) { companion object { val DEFAULT = LiveTvWeakQualityPolicy(PlaybackQuality.P720, false) } }
