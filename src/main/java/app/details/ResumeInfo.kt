/*
 * Holds a resume point: optional season and episode, label, position in milliseconds.
 */
package app.details

data class ResumeInfo(
    val season: Int?,
    val episode: Int?,
    val label: String,
    val positionMs: Long
)
