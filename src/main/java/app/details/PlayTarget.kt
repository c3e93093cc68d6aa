/*
 * Describes where playback starts: optional season, episode and millisecond position, plus a
 * label.
 */
package app.details

data class PlayTarget(
    val season: Int?,
    val episode: Int?,
    val label: String,
    val positionMs: Long?,
)
