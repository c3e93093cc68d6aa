/*
 * Loads a season's episodes as a suspend block by forwarding the season and episode numbers to the
 * view model's mediaRepository.
 */
package app.details

import com.zenvaria.tv.data.repository.MediaDetailsRepository
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that loads season episodes through the media repository.
 */
class SeasonLoader(
    private val viewModel: DetailsViewModel,
    private val seasonNumber: Int,
    private val episodeNumber: Int
) {
    /**
     * The result is typed only as Serializable, so callers must cast it.
     */
    suspend operator fun invoke(scope: CoroutineScope): Serializable {
        val repository: MediaDetailsRepository = viewModel.mediaRepository
        return repository.loadSeasonEpisodes(
            seasonNumber,
            episodeNumber,
            true
        )
    }
}
