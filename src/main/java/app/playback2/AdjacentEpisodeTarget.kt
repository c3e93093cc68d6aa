/*
 * Identifies an episode by season and episode number, with an optional air-date string.
 */
package app.playback2

data class AdjacentEpisodeTarget(
    val season: Int,
    val episode: Int,
    val airDate: String?
)
