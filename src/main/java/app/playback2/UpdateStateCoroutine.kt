/*
 * Fetches the content advisory for one title and writes it into the view model's UI state, but
 * only if that title is still the current request when the fetch returns.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CancellationException

class UpdateStateCoroutine(
    private val viewModel: PlaybackViewModel,
    private val mediaType: MediaType,
    private val mediaId: Int,
    private val externalId: String,
    private val season: Int?,
    private val episode: Int?,
    private val threshold: Long,
) {
    suspend fun invoke() {
        val advisory = try {
            viewModel.contentAdvisoryRepository.fetchContentAdvisory(mediaType, mediaId, externalId, season, episode)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other failure gives null, which below clears the entries and sets
            // advisoryAvailable to false.
            null
        }
        // Only apply the result if the request still matches what is playing.
        if (viewModel.isCurrentRequest(mediaId, threshold, mediaType, season, episode)) {
            val uiState = viewModel.uiStateFlow
            // Only the two advisory fields change; the rest is copied from the current state
            // value.
            uiState.value = uiState.value.copy(
                advisoryEntries = advisory?.entries ?: emptyList(),
                advisoryAvailable = advisory != null && advisory.isAvailable
            )
        }
    }
}
