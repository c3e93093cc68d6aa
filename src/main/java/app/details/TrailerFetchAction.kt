/*
 * Looks up a trailer key for one title and writes the outcome into the view model's UI state: the
 * key when found, otherwise an info message. Nothing is written once the coroutine is cancelled or
 * the snapshot check fails.
 */
package app.details

import app.settings.MessageType
import com.zenvaria.tv.data.model.MediaType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

class TrailerFetchAction(private val snapshot: StateMatchCheck, private val viewModel: DetailsViewModel, private val mediaType: MediaType, private val id: Int) { suspend operator fun invoke() {
            val result = runCatching { viewModel.mediaRepository.findTrailerKey(id, mediaType) }
            val error = result.exceptionOrNull()
            // runCatching also traps cancellation, so it is rethrown here instead of being shown
            // as a missing trailer.
            if (error is CancellationException) throw error
            val trailerKey = result.getOrNull()
            coroutineContext.ensureActive()
            // When the snapshot check returns false, the state is left untouched.
            if (!snapshot()) return
            if (trailerKey != null) {
                viewModel.uiState.value = viewModel.uiState.value.copy(trailerKey = trailerKey)
            } else {
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    message = "Trailer indisponível",
                    messageType = MessageType.INFO
                )
            }
        }
    }
