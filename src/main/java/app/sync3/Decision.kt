/*
 * Holds one immutable record of a stream choice: the requested title, trigger and timing, search
 * state, preferences, the chosen source and any probe stats.
 */
package app.sync3

data class Decision(
    val mediaType: String,
    val tmdbId: Int,
    val season: Int?,
    val episode: Int?,
    val trigger: String,
    val decisionMs: Long,
    val searching: Boolean,
    val candidates: Int,
    val resume: Boolean,
    val affinity: String,
    val preferredLanguage: String,
    val preferredQuality: String,
    val chosen: StreamSource?,
    val atMs: Long,
    val probe: ProbeStats?,
)
