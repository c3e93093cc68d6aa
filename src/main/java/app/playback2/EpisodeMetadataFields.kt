/*
 * Nullable name and overview text carried together as one immutable value.
 */
package app.playback2

data class EpisodeMetadataFields(
    val name: String?,
    val overview: String?
)
