/*
 * Pairs remote and local boolean flags with the next PlaybackProgressCadence.
 */
package app.playback2

data class PlaybackProgressDecision(
    val remote: Boolean,
    val local: Boolean,
    val next: PlaybackProgressCadence,
)
