/*
 * File-private value holding an episode's optional name and overview text.
 */
package app.playback2

private data class ResolvedEpisodePlaybackMetadata(
    val name: String?,
    val overview: String?
)
