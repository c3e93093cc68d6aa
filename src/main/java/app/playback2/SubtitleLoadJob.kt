/*
 * Queries the owner's media repository for the owner's tmdbId with the stored index range and
 * batch size; kind 0 calls getSeasonEpisodePair, any other kind calls findAdjacentEpisode, and the
 * result is returned unchanged.
 */
package app.playback2

class SubtitleLoadJob(
    private val kind: Int,
    private val owner: PlaybackViewModel,
    private val fromIndex: Int,
    private val toIndex: Int,
    private val batchSize: Int
) {
    suspend fun run(): Any? {
        val repo = owner.mediaRepository
        val series = owner.tmdbId
        return when (kind) {
            0 -> repo.getSeasonEpisodePair(
                series,
                fromIndex,
                toIndex,
                batchSize
            )
            else -> repo.findAdjacentEpisode(
                series,
                fromIndex,
                toIndex,
                batchSize
            )
        }
    }
}
