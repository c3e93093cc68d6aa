/*
 * Wraps one of two repository calls as a suspend lambda, chosen by a private variant code that the
 * constructor sets: the show-id constructor marks watched progress, and the flag constructor loads
 * a season's episodes.
 */
package app.details

class EpisodeFetchCoroutine private constructor(
    private val variant: Int,
    val viewModel: DetailsViewModel,
    private val showId: Int,
    val seasonNumber: Int,
    val episodeNumber: Int,
) : suspend () -> Any? {
    constructor(viewModel: DetailsViewModel, showId: Int, seasonNumber: Int, episodeNumber: Int) :
        this(0, viewModel, showId, seasonNumber, episodeNumber)

    // Variants 1 and 2 differ only in the flag passed to loadSeasonEpisodes.
    constructor(viewModel: DetailsViewModel, seasonNumber: Int, episodeNumber: Int, forceRefresh: Boolean) :
        this(if (forceRefresh) 1 else 2, viewModel, 0, seasonNumber, episodeNumber)

    override suspend fun invoke(): Any? {
        return when (variant) {
            // This marks progress only up to the episode before the given one. For example,
            // episode 5 passes 4.
            0 -> viewModel.traktRepository.markWatchedThrough(showId, seasonNumber, episodeNumber - 1)
            1 -> viewModel.mediaRepository.loadSeasonEpisodes(seasonNumber, episodeNumber, true)
            else -> viewModel.mediaRepository.loadSeasonEpisodes(seasonNumber, episodeNumber, false)
        }
    }
}
