/*
 * Fetches the cast for a season and media type and writes it into the view model's UI state, but
 * only when the settings flag still returns true.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext
import java.util.concurrent.CancellationException

internal suspend fun autoPlayFetchRoutine(settings: ActiveFlag, viewModel: DetailsViewModel, mediaType: MediaType, seasonNumber: Int) {
    val cast = try {
        viewModel.mediaRepository.fetchCast(seasonNumber, mediaType)
    } catch (error: CancellationException) {
        throw error
    } catch (ignored: Throwable) {
        null
    }
    // Stops here if the job was cancelled during the fetch, so no stale cast is written.
    coroutineContext.ensureActive()
    // An empty or failed fetch keeps the list already in the state
    if (settings()) viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(cast = cast.orEmpty().ifEmpty { viewModel.uiStateFlow.value.cast })
}
