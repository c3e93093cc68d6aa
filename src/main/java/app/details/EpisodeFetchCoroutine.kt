package app.details

/**
 * variant picks the operation: 0 comes from the first constructor, 1 and 2 from the forceRefresh
 * one.
 */
class EpisodeFetchCoroutine private constructor(
    private val variant: Int,
    val repository: DetailsViewModel,
    private val showId: Int,
    val seasonNumber: Int,
    val episodeNumber: Int,
) : suspend () -> Any? {
    constructor(repository: DetailsViewModel, showId: Int, seasonNumber: Int, episodeNumber: Int) :
        this(0, repository, showId, seasonNumber, episodeNumber)

    // Variants 1 and 2 differ only in the flag passed to loadSeasonEpisodes.
    constructor(repository: DetailsViewModel, seasonNumber: Int, episodeNumber: Int, forceRefresh: Boolean) :
        this(if (forceRefresh) 1 else 2, repository, 0, seasonNumber, episodeNumber)

    override suspend fun invoke(): Any? {
        return when (variant) {
            // Marks through the episode before the given one. Episode 5 marks through 4, and
            // episode 1 passes 0.
            0 -> repository.traktRepository.markWatchedThrough(showId, seasonNumber, episodeNumber - 1)
            1 -> repository.mediaRepository.loadSeasonEpisodes(seasonNumber, episodeNumber, true)
            else -> repository.mediaRepository.loadSeasonEpisodes(seasonNumber, episodeNumber, false)
        }
    }
}
