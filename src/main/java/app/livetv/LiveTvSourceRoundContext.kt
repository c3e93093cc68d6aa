/*
 * Immutable value grouping tune sequence, playback generation, profile, config hash and channel
 * identifiers; equality compares all eight.
 */
package app.livetv

data class LiveTvSourceRoundContext(
    val logicalTuneSequence: Long,
    val playbackGeneration: Long,
    val profileId: String,
    val configHash: Int,
    val playlistId: String?,
    val categoryId: String,
    val logicalDisplayId: String,
    val physicalId: String,
)
