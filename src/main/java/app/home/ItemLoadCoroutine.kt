/*
 * Fetches full details for a media item, using movie details for MOVIE and TV details for every
 * other type, and wraps the outcome in a Result.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import kotlinx.coroutines.CancellationException

private class ItemLoadCoroutine(
    private val item: MediaItem,

    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(): Result<MediaItem> = try {
        Result.success(
            if (item.mediaType == MediaType.MOVIE) {
                viewModel.contentRepository.getMovieDetails(item.id)
            } else {
                viewModel.contentRepository.getTvDetails(item.id)
            }
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
