/*
 * Value holder for one audio track's indices, language, label, channels, sample rate and codec.
 */
package app.playback2

data class AudioTrackInfo(
    val index: Int,
    val groupIndex: Int,
    val trackIndex: Int,
    val language: String?,
    val label: String?,
    val channelCount: Int,
    val sampleRate: Int,
    val codec: String?
)
